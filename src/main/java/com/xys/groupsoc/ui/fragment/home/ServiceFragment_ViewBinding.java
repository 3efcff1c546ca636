/*
 * At construction, looks up the required TopExchangeView by id in the given source view and stores
 * it in the fragment's field. unbind clears that field and the target; a second unbind throws
 * IllegalStateException.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.TopExchangeView;

/**
 * Binding of ServiceFragment's one field (absent from the recovered sources).
 */
public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another type, naming the field in
    // its message.
    target.tpv_paid_content = Utils.findRequiredViewAsType(source, R.id.tpv_paid_content, "field 'tpv_paid_content'", TopExchangeView.class);
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tpv_paid_content = null;
  }
}

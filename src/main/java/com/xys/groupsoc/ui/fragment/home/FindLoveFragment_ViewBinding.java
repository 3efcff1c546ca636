/*
 * Assigns the layout's TopExchangeView to FindLoveFragment's bound field and nulls it on unbind. A
 * second unbind throws because target is already cleared.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.TopExchangeView;

public class FindLoveFragment_ViewBinding implements Unbinder {
  private FindLoveFragment target;

  public FindLoveFragment_ViewBinding(FindLoveFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view found is not a TopExchangeView.
    target.tpv_userlist_content = Utils.findRequiredViewAsType(source, R.id.tpv_userlist_content, "field 'tpv_userlist_content'", TopExchangeView.class);
  }

  @Override
  public void unbind() {
    FindLoveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tpv_userlist_content = null;
  }
}

/*
 * Assigns the activity's two EditText fields from the views with matching ids and clears them
 * again on unbind. findRequiredViewAsType throws if a view is missing or has another type, so a
 * layout mismatch fails as soon as the binding is built.
 */
package com.xys.groupsoc.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class IdCardOCRVerifyActivity_ViewBinding implements Unbinder {
  private IdCardOCRVerifyActivity target;

  public IdCardOCRVerifyActivity_ViewBinding(IdCardOCRVerifyActivity target) {
    // With no root given, the window's decor view is used, so lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public IdCardOCRVerifyActivity_ViewBinding(IdCardOCRVerifyActivity target, View source) {
    this.target = target;

    target.et_verify_id = Utils.findRequiredViewAsType(source, R.id.et_verify_id, "field 'et_verify_id'", EditText.class);
    target.et_verify_name = Utils.findRequiredViewAsType(source, R.id.et_verify_name, "field 'et_verify_name'", EditText.class);
  }

  @Override
  public void unbind() {
    IdCardOCRVerifyActivity target = this.target;
    // Unbinding is allowed only once. The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_verify_id = null;
    target.et_verify_name = null;
  }
}

/*
 * Connects EditUserPhoneActivity to its layout by filling its five view fields from a root view.
 * No click listeners are attached here, so unbind only has to null those fields, and it throws if
 * the bindings were already cleared.
 */
package com.xys.groupsoc.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class EditUserPhoneActivity_ViewBinding implements Unbinder {
  private EditUserPhoneActivity target;

  public EditUserPhoneActivity_ViewBinding(EditUserPhoneActivity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserPhoneActivity_ViewBinding(EditUserPhoneActivity target, View source) {
    this.target = target;

    target.et_login_phone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'et_login_phone'", EditText.class);
    target.et_login_code = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'et_login_code'", EditText.class);
    target.et_login_password = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);
    target.bt_login_getcode = Utils.findRequiredViewAsType(source, R.id.bt_login_getcode, "field 'bt_login_getcode'", Button.class);
    target.rl_login_password = Utils.findRequiredViewAsType(source, R.id.rl_login_password, "field 'rl_login_password'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EditUserPhoneActivity target = this.target;
    // Nulling target first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_login_phone = null;
    target.et_login_code = null;
    target.et_login_password = null;
    target.bt_login_getcode = null;
    target.rl_login_password = null;
  }
}

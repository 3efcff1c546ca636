/*
 * Assigns the phone field, password field and agreement checkbox from the views with matching ids,
 * and nulls them on unbind. A missing view or a view of the wrong type throws while the binding is
 * built, before any click handler can touch these fields.
 */
package com.xys.groupsoc.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
  private LoginPasswordActivity target;

  public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target) {
    // With no root given, the window's decor view is used, so the lookups search the full activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target, View source) {
    this.target = target;

    target.et_login_phone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'et_login_phone'", EditText.class);
    target.et_login_password = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);
    target.cb_login_agree = Utils.findRequiredViewAsType(source, R.id.cb_login_agree, "field 'cb_login_agree'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginPasswordActivity target = this.target;
    // Unbinding is allowed only once. After the first call target is null, so calling it again
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_login_phone = null;
    target.et_login_password = null;
    target.cb_login_agree = null;
  }
}

/*
 * Attaches PhoneOneKeyLoginActivity's login button to its view, searching the window decor view
 * when only the activity is passed. It throws if the id is missing or is not a Button. unbind
 * nulls the field.
 */
package com.xys.groupsoc.ui.activity.user;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class PhoneOneKeyLoginActivity_ViewBinding implements Unbinder {
  private PhoneOneKeyLoginActivity target;

  public PhoneOneKeyLoginActivity_ViewBinding(PhoneOneKeyLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneOneKeyLoginActivity_ViewBinding(PhoneOneKeyLoginActivity target, View source) {
    this.target = target;

    target.bt_login_keyphone = Utils.findRequiredViewAsType(source, R.id.bt_login_keyphone, "field 'bt_login_keyphone'", Button.class);
  }

  @Override
  public void unbind() {
    PhoneOneKeyLoginActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_login_keyphone = null;
  }
}

/*
 * Looks up the views of AccountAuthorizedActivity and stores them in its fields. It also routes
 * clicks on the two radio buttons and the next-step button to the activity's onClick. unbind
 * reverses all of this, nulling the fields and detaching the listeners.
 */
package com.xys.groupsoc.ui.activity.user;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class AccountAuthorizedActivity_ViewBinding implements Unbinder {
  private AccountAuthorizedActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View rbAuthorizePayView;

  private View rbAuthorizeInviteView;

  private View btAuthorizeNextstepView;

  public AccountAuthorizedActivity_ViewBinding(AccountAuthorizedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountAuthorizedActivity_ViewBinding(final AccountAuthorizedActivity target,
      View source) {
    this.target = target;

    View view;
    target.radioGroup_way = Utils.findRequiredViewAsType(source, R.id.radioGroup_way, "field 'radioGroup_way'", RadioGroup.class);
    target.et_authorize_invite = Utils.findRequiredViewAsType(source, R.id.et_authorize_invite, "field 'et_authorize_invite'", TextView.class);
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rb_authorize_pay, "field 'rb_authorize_pay' and method 'onClick'");
    target.rb_authorize_pay = Utils.castView(view, R.id.rb_authorize_pay, "field 'rb_authorize_pay'", RadioButton.class);
    rbAuthorizePayView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, and passes the
    // rest on to target.onClick with the clicked view. onClick tells the buttons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_authorize_invite, "field 'rb_authorize_invite' and method 'onClick'");
    target.rb_authorize_invite = Utils.castView(view, R.id.rb_authorize_invite, "field 'rb_authorize_invite'", RadioButton.class);
    rbAuthorizeInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_authorize_money = Utils.findRequiredViewAsType(source, R.id.tv_authorize_money, "field 'tv_authorize_money'", TextView.class);
    target.tv_authorize_desc = Utils.findRequiredViewAsType(source, R.id.tv_authorize_desc, "field 'tv_authorize_desc'", TextView.class);
    // The next-step button has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.bt_authorize_nextstep, "method 'onClick'");
    btAuthorizeNextstepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountAuthorizedActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup_way = null;
    target.et_authorize_invite = null;
    target.rb_authorize_pay = null;
    target.rb_authorize_invite = null;
    target.tv_authorize_money = null;
    target.tv_authorize_desc = null;

    // Listeners are detached so the views no longer hold references back into the activity.
    rbAuthorizePayView.setOnClickListener(null);
    rbAuthorizePayView = null;
    rbAuthorizeInviteView.setOnClickListener(null);
    rbAuthorizeInviteView = null;
    btAuthorizeNextstepView.setOnClickListener(null);
    btAuthorizeNextstepView = null;
  }
}

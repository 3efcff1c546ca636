/*
 * Finds the five checkout views, the pay way group, its two radio buttons and the name and money
 * labels, in a view tree and stores them on the activity. unbind clears them again so the views
 * are no longer held.
 */
package com.xys.groupsoc.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class CheckoutActivity_ViewBinding implements Unbinder {
  private CheckoutActivity target;

  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    // The one-argument form searches the activity window's decor view, which holds the whole
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class fails here
    // during binding rather than later in the activity.
    target.rg_payway = Utils.findRequiredViewAsType(source, R.id.rg_payway, "field 'rg_payway'", RadioGroup.class);
    target.rb_way_weixin = Utils.findRequiredViewAsType(source, R.id.rb_way_weixin, "field 'rb_way_weixin'", RadioButton.class);
    target.rb_way_ali = Utils.findRequiredViewAsType(source, R.id.rb_way_ali, "field 'rb_way_ali'", RadioButton.class);
    target.tv_checkout_name = Utils.findRequiredViewAsType(source, R.id.tv_checkout_name, "field 'tv_checkout_name'", TextView.class);
    target.tv_checkout_money = Utils.findRequiredViewAsType(source, R.id.tv_checkout_money, "field 'tv_checkout_money'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckoutActivity target = this.target;
    // target is set to null by the first unbind, so a repeated call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set back to null here.
    target.rg_payway = null;
    target.rb_way_weixin = null;
    target.rb_way_ali = null;
    target.tv_checkout_name = null;
    target.tv_checkout_money = null;
  }
}

/*
 * Connects each of the 27 @BindView fields of IntCircleUserFragment to its view in an inflated
 * layout, and disconnects them again. The constructor looks up every id in the source view and
 * stores the typed result in the matching field of the fragment. unbind sets the same 27 fields to
 * null and drops its reference to the fragment. A binding must therefore be created on a layout
 * that holds all 27 ids. Each binding can be unbound only once: a second call finds the target
 * already null and throws.
 */
package com.xys.groupsoc.ui.fragment.findlove;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

/**
 * Implements Unbinder, so whoever creates the binding can undo it later through unbind without
 * knowing the fragment's fields.
 */
public class IntCircleUserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are written. It is non-null from construction until unbind, which
   * uses its null value to detect a repeated call.
   */
  private IntCircleUserFragment target;

  /**
   * Every lookup is required. ButterKnife's findRequiredViewAsType throws IllegalStateException,
   * mentioning the quoted field description, when the id is absent or the view is not of the given
   * class. So one missing or mistyped view makes construction fail, leaving any fields after it
   * unset.
   */
  public IntCircleUserFragment_ViewBinding(IntCircleUserFragment target, View source) {
    this.target = target;

    target.iv_item_head = Utils.findRequiredViewAsType(source, R.id.iv_item_head, "field 'iv_item_head'", ImageView.class);
    target.ll_item_idcard = Utils.findRequiredViewAsType(source, R.id.ll_item_idcard, "field 'll_item_idcard'", LinearLayout.class);
    target.tv_item_username = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_item_username'", TextView.class);
    target.iv_item_sex = Utils.findRequiredViewAsType(source, R.id.iv_item_sex, "field 'iv_item_sex'", ImageView.class);
    target.tv_item_age = Utils.findRequiredViewAsType(source, R.id.tv_item_age, "field 'tv_item_age'", TextView.class);
    target.tv_me_city = Utils.findRequiredViewAsType(source, R.id.tv_me_city, "field 'tv_me_city'", TextView.class);
    target.tv_item_job = Utils.findRequiredViewAsType(source, R.id.tv_item_job, "field 'tv_item_job'", TextView.class);
    target.tv_item_salary = Utils.findRequiredViewAsType(source, R.id.tv_item_salary, "field 'tv_item_salary'", TextView.class);
    target.ll_item_about = Utils.findRequiredViewAsType(source, R.id.ll_item_about, "field 'll_item_about'", LinearLayout.class);
    target.tv_item_about = Utils.findRequiredViewAsType(source, R.id.tv_item_about, "field 'tv_item_about'", TextView.class);
    target.ll_item_hobby = Utils.findRequiredViewAsType(source, R.id.ll_item_hobby, "field 'll_item_hobby'", LinearLayout.class);
    target.tv_item_hobby = Utils.findRequiredViewAsType(source, R.id.tv_item_hobby, "field 'tv_item_hobby'", TextView.class);
    target.ll_item_feeling = Utils.findRequiredViewAsType(source, R.id.ll_item_feeling, "field 'll_item_feeling'", LinearLayout.class);
    target.tv_item_feeling = Utils.findRequiredViewAsType(source, R.id.tv_item_feeling, "field 'tv_item_feeling'", TextView.class);
    target.ll_item_admire = Utils.findRequiredViewAsType(source, R.id.ll_item_admire, "field 'll_item_admire'", LinearLayout.class);
    target.ll_item_meet = Utils.findRequiredViewAsType(source, R.id.ll_item_meet, "field 'll_item_meet'", LinearLayout.class);
    target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
    target.tv_item_admire = Utils.findRequiredViewAsType(source, R.id.tv_item_admire, "field 'tv_item_admire'", TextView.class);
    target.iv_item_nolike = Utils.findRequiredViewAsType(source, R.id.iv_item_nolike, "field 'iv_item_nolike'", ImageView.class);
    target.iv_item_like = Utils.findRequiredViewAsType(source, R.id.iv_item_like, "field 'iv_item_like'", ImageView.class);
    target.iv_item_next = Utils.findRequiredViewAsType(source, R.id.iv_item_next, "field 'iv_item_next'", ImageView.class);
    target.iv_item_msg = Utils.findRequiredViewAsType(source, R.id.iv_item_msg, "field 'iv_item_msg'", ImageView.class);
    target.iv_item_meet = Utils.findRequiredViewAsType(source, R.id.iv_item_meet, "field 'iv_item_meet'", ImageView.class);
    target.sc_circle_user = Utils.findRequiredViewAsType(source, R.id.sc_circle_user, "field 'sc_circle_user'", ScrollView.class);
    target.ll_circle_handle = Utils.findRequiredViewAsType(source, R.id.ll_circle_handle, "field 'll_circle_handle'", LinearLayout.class);
    target.ll_circle_nono = Utils.findRequiredViewAsType(source, R.id.ll_circle_nono, "field 'll_circle_nono'", LinearLayout.class);
    target.bt_circle_more = Utils.findRequiredViewAsType(source, R.id.bt_circle_more, "field 'bt_circle_more'", Button.class);
  }

  /**
   * Clears target before the fields, so a repeated call fails at the null check instead of
   * touching the fragment again. Nulling each field releases the fragment's references to views of
   * the layout.
   */
  @Override
  public void unbind() {
    IntCircleUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_head = null;
    target.ll_item_idcard = null;
    target.tv_item_username = null;
    target.iv_item_sex = null;
    target.tv_item_age = null;
    target.tv_me_city = null;
    target.tv_item_job = null;
    target.tv_item_salary = null;
    target.ll_item_about = null;
    target.tv_item_about = null;
    target.ll_item_hobby = null;
    target.tv_item_hobby = null;
    target.ll_item_feeling = null;
    target.tv_item_feeling = null;
    target.ll_item_admire = null;
    target.ll_item_meet = null;
    target.ll_user_info = null;
    target.tv_item_admire = null;
    target.iv_item_nolike = null;
    target.iv_item_like = null;
    target.iv_item_next = null;
    target.iv_item_msg = null;
    target.iv_item_meet = null;
    target.sc_circle_user = null;
    target.ll_circle_handle = null;
    target.ll_circle_nono = null;
    target.bt_circle_more = null;
  }
}

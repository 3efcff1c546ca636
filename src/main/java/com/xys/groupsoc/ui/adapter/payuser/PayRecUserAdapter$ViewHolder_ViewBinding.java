/*
 * Binds each view field of the pay-user row holder to the matching child of an inflated row, and
 * clears those fields again on unbind. The constructor finds each child by its id and casts it to
 * the field's type with ButterKnife's required lookup, so a row layout lacking one of these ids
 * fails when the holder is built, not later during binding. Unbind drops the holder reference and
 * then nulls all seven fields.
 */
package com.xys.groupsoc.ui.adapter.payuser;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class PayRecUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; a null value is how a repeated unbind
   * is detected.
   */
  private PayRecUserAdapter.ViewHolder target;

  public PayRecUserAdapter$ViewHolder_ViewBinding(PayRecUserAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_findlove_iamge = Utils.findRequiredViewAsType(source, R.id.iv_findlove_iamge, "field 'iv_findlove_iamge'", ImageView.class);
    target.iv_findlove_name = Utils.findRequiredViewAsType(source, R.id.iv_findlove_name, "field 'iv_findlove_name'", TextView.class);
    target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    target.iv_findlove_chat = Utils.findRequiredViewAsType(source, R.id.iv_findlove_chat, "field 'iv_findlove_chat'", Button.class);
    target.iv_findlove_logintime = Utils.findRequiredViewAsType(source, R.id.iv_findlove_logintime, "field 'iv_findlove_logintime'", TextView.class);
  }

  @Override
  public void unbind() {
    PayRecUserAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the holder, even while its fields
    // are being released.
    this.target = null;

    target.iv_findlove_iamge = null;
    target.iv_findlove_name = null;
    target.tv_me_age = null;
    target.iv_me_sex = null;
    target.ll_area_sexage = null;
    target.iv_findlove_chat = null;
    target.iv_findlove_logintime = null;
  }
}

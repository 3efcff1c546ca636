/*
 * Binds each view field of a GiftRankAdapter row holder to the view with the matching id in one
 * inflated row, and clears those fields again. The constructor performs every lookup and keeps the
 * holder. unbind may run once afterwards: it drops the holder reference and then nulls each field.
 */
package com.xys.groupsoc.ui.adapter.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class GiftRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind nulls this, which marks the bindings as cleared.
   */
  private GiftRankAdapter.ViewHolder target;

  /**
   * findRequiredViewAsType throws when an id is absent under source or its view is not the given
   * class, so a row layout missing any of these ids fails at bind time. The quoted names appear
   * only in that error.
   */
  public GiftRankAdapter$ViewHolder_ViewBinding(GiftRankAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_rank_rankvalue = Utils.findRequiredViewAsType(source, R.id.tv_rank_rankvalue, "field 'tv_rank_rankvalue'", TextView.class);
    target.iv_icon_headimg = Utils.findRequiredViewAsType(source, R.id.iv_icon_headimg, "field 'iv_icon_headimg'", ImageView.class);
    target.tv_icon_nickname = Utils.findRequiredViewAsType(source, R.id.tv_icon_nickname, "field 'tv_icon_nickname'", TextView.class);
    target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
    target.bt_buy_count = Utils.findRequiredViewAsType(source, R.id.bt_buy_count, "field 'bt_buy_count'", TextView.class);
    target.tv_icon_count = Utils.findRequiredViewAsType(source, R.id.tv_icon_count, "field 'tv_icon_count'", TextView.class);
    target.tv_rank_coinvalue = Utils.findRequiredViewAsType(source, R.id.tv_rank_coinvalue, "field 'tv_rank_coinvalue'", TextView.class);
    target.bt_buy_money = Utils.findRequiredViewAsType(source, R.id.bt_buy_money, "field 'bt_buy_money'", TextView.class);
    target.tv_icon_count_desc = Utils.findRequiredViewAsType(source, R.id.tv_icon_count_desc, "field 'tv_icon_count_desc'", TextView.class);
    target.im_gift_cup = Utils.findRequiredViewAsType(source, R.id.im_gift_cup, "field 'im_gift_cup'", ImageView.class);
    target.iv_rank_img = Utils.findRequiredViewAsType(source, R.id.iv_rank_img, "field 'iv_rank_img'", ImageView.class);
    target.tv_icon_sign = Utils.findRequiredViewAsType(source, R.id.tv_icon_sign, "field 'tv_icon_sign'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftRankAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rank_rankvalue = null;
    target.iv_icon_headimg = null;
    target.tv_icon_nickname = null;
    target.ll_area_sexage = null;
    target.iv_me_sex = null;
    target.tv_me_age = null;
    target.bt_buy_count = null;
    target.tv_icon_count = null;
    target.tv_rank_coinvalue = null;
    target.bt_buy_money = null;
    target.tv_icon_count_desc = null;
    target.im_gift_cup = null;
    target.iv_rank_img = null;
    target.tv_icon_sign = null;
  }
}

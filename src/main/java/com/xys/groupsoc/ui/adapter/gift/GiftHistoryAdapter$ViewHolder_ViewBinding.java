/*
 * Binds each view field of a GiftHistoryAdapter row holder to the view with the matching id inside
 * one inflated row, and later clears those fields again. The constructor does every lookup at once
 * and keeps the holder. unbind is meant to run once afterwards: it drops its own reference to the
 * holder first, then nulls each field so the row's views are no longer reachable through the
 * holder.
 */
package com.xys.groupsoc.ui.adapter.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class GiftHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, which is how a second unbind call is
   * recognized.
   */
  private GiftHistoryAdapter.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing under source or the view is not of the
   * stated class, so a row layout lacking any of these ids fails here instead of later through a
   * null field. The quoted field name only feeds that error message.
   */
  public GiftHistoryAdapter$ViewHolder_ViewBinding(GiftHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_rank_rankvalue = Utils.findRequiredViewAsType(source, R.id.tv_rank_rankvalue, "field 'tv_rank_rankvalue'", TextView.class);
    target.iv_icon_headimg = Utils.findRequiredViewAsType(source, R.id.iv_icon_headimg, "field 'iv_icon_headimg'", ImageView.class);
    target.tv_icon_nickname = Utils.findRequiredViewAsType(source, R.id.tv_icon_nickname, "field 'tv_icon_nickname'", TextView.class);
    target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
    target.tv_goods_img = Utils.findRequiredViewAsType(source, R.id.tv_goods_img, "field 'tv_goods_img'", ImageView.class);
    target.tv_icon_count = Utils.findRequiredViewAsType(source, R.id.tv_icon_count, "field 'tv_icon_count'", TextView.class);
    target.tv_rank_coinvalue = Utils.findRequiredViewAsType(source, R.id.tv_rank_coinvalue, "field 'tv_rank_coinvalue'", TextView.class);
    target.tv_icon_adtype = Utils.findRequiredViewAsType(source, R.id.tv_icon_adtype, "field 'tv_icon_adtype'", TextView.class);
    target.tv_buy_adtext = Utils.findRequiredViewAsType(source, R.id.tv_buy_adtext, "field 'tv_buy_adtext'", TextView.class);
    target.ll_coin_goods = Utils.findRequiredViewAsType(source, R.id.ll_coin_goods, "field 'll_coin_goods'", LinearLayout.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_icon_modify = Utils.findRequiredViewAsType(source, R.id.tv_icon_modify, "field 'tv_icon_modify'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftHistoryAdapter.ViewHolder target = this.target;
    // A repeated call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rank_rankvalue = null;
    target.iv_icon_headimg = null;
    target.tv_icon_nickname = null;
    target.ll_area_sexage = null;
    target.iv_me_sex = null;
    target.tv_me_age = null;
    target.tv_goods_img = null;
    target.tv_icon_count = null;
    target.tv_rank_coinvalue = null;
    target.tv_icon_adtype = null;
    target.tv_buy_adtext = null;
    target.ll_coin_goods = null;
    target.tv_goods_name = null;
    target.tv_icon_modify = null;
  }
}

/*
 * Binds the views of YesterdayGiftRankFragment's layout onto its @BindView fields and later clears
 * them again. The constructor looks up every id inside source and casts it to the field's declared
 * type. unbind nulls the same nine fields and the target reference, and it throws
 * IllegalStateException if it is called a second time.
 */
package com.xys.groupsoc.ui.fragment.gift;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class YesterdayGiftRankFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null here means the bindings were already
   * cleared.
   */
  private YesterdayGiftRankFragment target;

  public YesterdayGiftRankFragment_ViewBinding(YesterdayGiftRankFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source or the view has another type,
    // ButterKnife throws IllegalStateException naming the quoted field.
    target.sr_list_refresh = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'sr_list_refresh'", SwipeRefreshLayout.class);
    target.lv_giftbank_list = Utils.findRequiredViewAsType(source, R.id.lv_giftbank_list, "field 'lv_giftbank_list'", ListView.class);
    target.lv_giftbank_yeslist = Utils.findRequiredViewAsType(source, R.id.lv_giftbank_yeslist, "field 'lv_giftbank_yeslist'", ListView.class);
    target.lv_giftbank_sendlist = Utils.findRequiredViewAsType(source, R.id.lv_giftbank_sendlist, "field 'lv_giftbank_sendlist'", ListView.class);
    target.rl_tips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rl_tips'", RelativeLayout.class);
    target.rl_tips_week = Utils.findRequiredViewAsType(source, R.id.rl_tips_week, "field 'rl_tips_week'", RelativeLayout.class);
    target.rl_tips_send = Utils.findRequiredViewAsType(source, R.id.rl_tips_send, "field 'rl_tips_send'", RelativeLayout.class);
    target.tv_gift_countdowm = Utils.findRequiredViewAsType(source, R.id.tv_gift_countdowm, "field 'tv_gift_countdowm'", TextView.class);
    target.iv_gift_tips = Utils.findRequiredViewAsType(source, R.id.iv_gift_tips, "field 'iv_gift_tips'", ImageView.class);
  }

  @Override
  public void unbind() {
    YesterdayGiftRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so a later unbind call fails at the check above
    // instead of running again.
    this.target = null;

    // Nulls the nine fields filled by the constructor, so the fragment keeps no references to
    // views from a destroyed layout.
    target.sr_list_refresh = null;
    target.lv_giftbank_list = null;
    target.lv_giftbank_yeslist = null;
    target.lv_giftbank_sendlist = null;
    target.rl_tips = null;
    target.rl_tips_week = null;
    target.rl_tips_send = null;
    target.tv_gift_countdowm = null;
    target.iv_gift_tips = null;
  }
}

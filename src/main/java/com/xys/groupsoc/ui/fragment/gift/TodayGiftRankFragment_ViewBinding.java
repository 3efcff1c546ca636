/*
 * Binds the views of TodayGiftRankFragment's layout onto that fragment's fields and later clears
 * them again. The constructor looks each view up by id inside source and casts it to the field's
 * type. unbind nulls the same eight fields and drops the target reference, so a second unbind call
 * throws IllegalStateException.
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
import com.xys.groupsoc.view.CustomScrollView;

public class TodayGiftRankFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here is what marks the bindings as already cleared.
   */
  private TodayGiftRankFragment target;

  public TodayGiftRankFragment_ViewBinding(TodayGiftRankFragment target, View source) {
    this.target = target;

    // Every lookup is required: ButterKnife throws IllegalStateException, naming the quoted field,
    // when the id is absent from source or the view has another type.
    target.sr_list_refresh = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'sr_list_refresh'", SwipeRefreshLayout.class);
    target.lv_giftbank_list = Utils.findRequiredViewAsType(source, R.id.lv_giftbank_list, "field 'lv_giftbank_list'", ListView.class);
    target.iv_giftbank_zhuanpan = Utils.findRequiredViewAsType(source, R.id.iv_giftbank_zhuanpan, "field 'iv_giftbank_zhuanpan'", ImageView.class);
    target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
    target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
    target.rl_rank_more = Utils.findRequiredViewAsType(source, R.id.rl_rank_more, "field 'rl_rank_more'", RelativeLayout.class);
    target.rl_rank_toptips = Utils.findRequiredViewAsType(source, R.id.rl_rank_toptips, "field 'rl_rank_toptips'", RelativeLayout.class);
    // This view is looked up and cast as a TextView, matching the field's declared type.
    target.iv_giftbank_explain = Utils.findRequiredViewAsType(source, R.id.iv_giftbank_explain, "field 'iv_giftbank_explain'", TextView.class);
  }

  @Override
  public void unbind() {
    TodayGiftRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind stops at the check above.
    this.target = null;

    target.sr_list_refresh = null;
    target.lv_giftbank_list = null;
    target.iv_giftbank_zhuanpan = null;
    target.tv_pair_loading = null;
    target.sv_pair_all = null;
    target.rl_rank_more = null;
    target.rl_rank_toptips = null;
    target.iv_giftbank_explain = null;
  }
}

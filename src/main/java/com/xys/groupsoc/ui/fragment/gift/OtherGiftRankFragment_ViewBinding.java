/*
 * ButterKnife binding for the fragment's list and refresh layout. Both are looked up when the view
 * is created and set to null on unbind, which is what hideProgress checks for.
 */
package com.xys.groupsoc.ui.fragment.gift;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class OtherGiftRankFragment_ViewBinding implements Unbinder {
  private OtherGiftRankFragment target;

  public OtherGiftRankFragment_ViewBinding(OtherGiftRankFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks the id or the view has a different type.
    target.lv_giftbank_list = Utils.findRequiredViewAsType(source, R.id.lv_giftbank_list, "field 'lv_giftbank_list'", ListView.class);
    target.sr_list_refresh = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'sr_list_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OtherGiftRankFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_giftbank_list = null;
    target.sr_list_refresh = null;
  }
}

/*
 * Binds the four views of SysNotifyFragment by id and clears them again. Each lookup casts the
 * view to the field's type and fails if the id is missing from source. unbind nulls every field
 * and throws if it is called a second time.
 */
package com.xys.groupsoc.ui.fragment.notifymsg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.CustomScrollView;

public class SysNotifyFragment_ViewBinding implements Unbinder {
  private SysNotifyFragment target;

  public SysNotifyFragment_ViewBinding(SysNotifyFragment target, View source) {
    this.target = target;

    target.lv_paid_list = Utils.findRequiredViewAsType(source, R.id.lv_paid_list, "field 'lv_paid_list'", ListView.class);
    target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
    target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SysNotifyFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment's null checks in hideProgress and onLoadMoreEnd skip
    // callbacks that arrive after unbinding.
    target.lv_paid_list = null;
    target.tv_pair_loading = null;
    target.sv_pair_all = null;
    target.swipeRefreshLayout = null;
  }
}

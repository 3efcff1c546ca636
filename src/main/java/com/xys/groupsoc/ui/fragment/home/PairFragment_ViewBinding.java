/*
 * Connects a PairFragment to its inflated layout. The constructor finds every bound view in source
 * by id and writes it into the fragment's fields, including the plain View divider. It then routes
 * clicks on the customer-service icon and the search bar to target.onClick. unbind clears those
 * fields and listeners and may run only once; the fragment's null checks on tv_pair_loading and
 * swipeRefreshLayout handle callbacks that come after it.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.HomeTopView;
import com.xys.groupsoc.view.MultiFloorView;
import com.xys.groupsoc.view.SingleFloorView;
import com.xys.groupsoc.view.TopTipsView;

public class PairFragment_ViewBinding implements Unbinder {
  private PairFragment target;

  /**
   * Held only so that unbind can remove the click listeners.
   */
  private View viewIvPairKefu;
  private View viewRlPairSearch;

  public PairFragment_ViewBinding(final PairFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.htv_pair_top = Utils.findRequiredViewAsType(source, R.id.htv_pair_top, "field 'htv_pair_top'", HomeTopView.class);
    target.sf_pair_user = Utils.findRequiredViewAsType(source, R.id.sf_pair_user, "field 'sf_pair_user'", SingleFloorView.class);
    target.sf_pair_calluser = Utils.findRequiredViewAsType(source, R.id.sf_pair_calluser, "field 'sf_pair_calluser'", SingleFloorView.class);
    target.sf_pair_payuser = Utils.findRequiredViewAsType(source, R.id.sf_pair_payuser, "field 'sf_pair_payuser'", SingleFloorView.class);
    target.mfv_home_paidplay = Utils.findRequiredViewAsType(source, R.id.mfv_home_paidplay, "field 'mfv_home_paidplay'", MultiFloorView.class);
    target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
    // The divider needs no cast, so it uses findRequiredView and stays a plain View.
    target.view_divider_payuser = Utils.findRequiredView(source, R.id.view_divider_payuser, "field 'view_divider_payuser'");
    target.ttv_pair_tips = Utils.findRequiredViewAsType(source, R.id.ttv_pair_tips, "field 'ttv_pair_tips'", TopTipsView.class);
    view = Utils.findRequiredView(source, R.id.iv_pair_kefu, "method 'onClick'");
    viewIvPairKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search bar is not a field in PairFragment, only a click target, so it is looked up for
    // the listener alone.
    view = Utils.findRequiredView(source, R.id.rl_pair_search, "method 'onClick'");
    viewRlPairSearch = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops rapid repeats before it
    // calls onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PairFragment target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.htv_pair_top = null;
    target.sf_pair_user = null;
    target.sf_pair_calluser = null;
    target.sf_pair_payuser = null;
    target.mfv_home_paidplay = null;
    target.tv_pair_loading = null;
    target.view_divider_payuser = null;
    target.ttv_pair_tips = null;

    // Removing the listeners matters because each one holds the fragment.
    viewIvPairKefu.setOnClickListener(null);
    viewIvPairKefu = null;
    viewRlPairSearch.setOnClickListener(null);
    viewRlPairSearch = null;
  }
}

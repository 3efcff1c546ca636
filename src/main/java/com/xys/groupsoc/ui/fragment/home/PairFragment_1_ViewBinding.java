/*
 * Connects a PairFragment_1 to its inflated layout. The constructor looks up each bound view in
 * source by id, stores it in the fragment's fields, and routes clicks on the search bar and the
 * customer-service icon to target.onClick. unbind undoes this by clearing the fields and removing
 * the listeners, and it may run only once.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.CPView;
import com.xys.groupsoc.view.CustomScrollView;
import com.xys.groupsoc.view.HomeTopView;
import com.xys.groupsoc.view.MultiLineGridView;

public class PairFragment_1_ViewBinding implements Unbinder {
  private PairFragment_1 target;

  /**
   * Kept so that unbind can remove the click listeners it installed.
   */
  private View viewRlPairSearch;
  private View viewIvPairKefu;

  public PairFragment_1_ViewBinding(final PairFragment_1 target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error that names the field when the id is missing or the view has
    // another type; the quoted text is that message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.htv_pair_top = Utils.findRequiredViewAsType(source, R.id.htv_pair_top, "field 'htv_pair_top'", HomeTopView.class);
    target.cv_pair_cp = Utils.findRequiredViewAsType(source, R.id.cv_pair_cp, "field 'cv_pair_cp'", CPView.class);
    target.gv_home_list = Utils.findRequiredViewAsType(source, R.id.gv_home_list, "field 'gv_home_list'", MultiLineGridView.class);
    target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
    target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
    // The search bar is both a bound field and a click target, so it is found once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.rl_pair_search, "field 'rl_pair_search' and method 'onClick'");
    target.rl_pair_search = Utils.castView(view, R.id.rl_pair_search, "field 'rl_pair_search'", RelativeLayout.class);
    viewRlPairSearch = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that come too close together and passes
    // the rest to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pair_kefu, "method 'onClick'");
    viewIvPairKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PairFragment_1 target = this.target;
    // Setting target to null first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.htv_pair_top = null;
    target.cv_pair_cp = null;
    target.gv_home_list = null;
    target.sv_pair_all = null;
    target.tv_pair_loading = null;
    target.rl_pair_search = null;

    // The listeners capture the fragment, so removing them stops the views from keeping it
    // reachable.
    viewRlPairSearch.setOnClickListener(null);
    viewRlPairSearch = null;
    viewIvPairKefu.setOnClickListener(null);
    viewIvPairKefu = null;
  }
}

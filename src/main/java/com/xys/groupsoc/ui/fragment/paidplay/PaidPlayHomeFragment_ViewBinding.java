/*
 * Links PaidPlayHomeFragment's tab layout, pager, empty view and search entry fields to the views
 * in its layout and sends search-entry taps to its onClick. unbind undoes this.
 */
package com.xys.groupsoc.ui.fragment.paidplay;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class PaidPlayHomeFragment_ViewBinding implements Unbinder {
  private PaidPlayHomeFragment target;

  /**
   * Holds the clicked view so that unbind can detach the listener it set.
   */
  private View rlPairSearchView;

  public PaidPlayHomeFragment_ViewBinding(final PaidPlayHomeFragment target, View source) {
    this.target = target;

    // Required lookups stop binding with an error naming the field when the id is absent or the
    // view has the wrong type.
    target.tab_play_layout = Utils.findRequiredViewAsType(source, R.id.tab_play_layout, "field 'tab_play_layout'", TabLayout.class);
    target.vp_play_fragment = Utils.findRequiredViewAsType(source, R.id.vp_play_fragment, "field 'vp_play_fragment'", ViewPager.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_pair_search, "field 'rl_pair_search' and method 'onClick'");
    target.rl_pair_search = Utils.castView(view, R.id.rl_pair_search, "field 'rl_pair_search'", RelativeLayout.class);
    rlPairSearchView = view;
    // Clicks go to target.onClick through a debouncing listener that ignores quick repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PaidPlayHomeFragment target = this.target;
    // Unbinding twice is rejected, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields so the fragment no longer references the views.
    target.tab_play_layout = null;
    target.vp_play_fragment = null;
    target.empty_view = null;
    target.rl_pair_search = null;

    // Detaching the listener releases the anonymous class's hold on target.
    rlPairSearchView.setOnClickListener(null);
    rlPairSearchView = null;
  }
}

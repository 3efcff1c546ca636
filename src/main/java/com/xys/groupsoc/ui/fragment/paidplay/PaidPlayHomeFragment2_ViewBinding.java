/*
 * Connects PaidPlayHomeFragment2's view fields to views in its inflated layout and forwards taps
 * on the search entry to its onClick. unbind later releases every one of these references.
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

public class PaidPlayHomeFragment2_ViewBinding implements Unbinder {
  private PaidPlayHomeFragment2 target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View rlPairSearchView;

  public PaidPlayHomeFragment2_ViewBinding(final PaidPlayHomeFragment2 target, View source) {
    this.target = target;

    // Each required lookup fails when the id is missing from source or has another type, and the
    // error message names the field.
    target.tab_play_layout2 = Utils.findRequiredViewAsType(source, R.id.tab_play_layout2, "field 'tab_play_layout2'", TabLayout.class);
    target.vp_play_fragment2 = Utils.findRequiredViewAsType(source, R.id.vp_play_fragment2, "field 'vp_play_fragment2'", ViewPager.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_pair_search, "field 'rl_pair_search' and method 'onClick'");
    target.rl_pair_search = Utils.castView(view, R.id.rl_pair_search, "field 'rl_pair_search'", RelativeLayout.class);
    rlPairSearchView = view;
    // The debouncing listener passes a click through to target.onClick and drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PaidPlayHomeFragment2 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the fragment holds no views after unbinding.
    target.tab_play_layout2 = null;
    target.vp_play_fragment2 = null;
    target.empty_view = null;
    target.rl_pair_search = null;

    // Removing the listener drops the anonymous listener's reference to target.
    rlPairSearchView.setOnClickListener(null);
    rlPairSearchView = null;
  }
}

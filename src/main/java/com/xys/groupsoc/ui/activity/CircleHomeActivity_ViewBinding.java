/*
 * Finds the TabLayout and ViewPager in a view tree and stores them on the activity, and clears
 * both fields again on unbind.
 */
package com.xys.groupsoc.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class CircleHomeActivity_ViewBinding implements Unbinder {
  private CircleHomeActivity target;

  public CircleHomeActivity_ViewBinding(CircleHomeActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CircleHomeActivity_ViewBinding(CircleHomeActivity target, View source) {
    this.target = target;

    // A required, typed lookup, so a missing id or a wrong view class fails here during binding.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.vp_top_fragment = Utils.findRequiredViewAsType(source, R.id.vp_top_fragment, "field 'vp_top_fragment'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CircleHomeActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.vp_top_fragment = null;
  }
}

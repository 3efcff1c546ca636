/*
 * Butter Knife binder that finds the filter screen's two WarpLinearLayout rows, the
 * DoubleSlideSeekBar and the age label in the view tree. It assigns them to the activity's fields
 * and nulls them again on unbind.
 */
package com.xys.groupsoc.ui.activity.findlove;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.DoubleSlideSeekBar;
import com.xys.groupsoc.view.WarpLinearLayout;

public class FindLoveFilterActivity_ViewBinding implements Unbinder {
  private FindLoveFilterActivity target;

  public FindLoveFilterActivity_ViewBinding(FindLoveFilterActivity target) {
    // The decor view is the lookup root, so the ids may sit anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  public FindLoveFilterActivity_ViewBinding(FindLoveFilterActivity target, View source) {
    this.target = target;

    target.wll_filter_area = Utils.findRequiredViewAsType(source, R.id.wll_filter_area, "field 'wll_filter_area'", WarpLinearLayout.class);
    target.wll_filter_sex = Utils.findRequiredViewAsType(source, R.id.wll_filter_sex, "field 'wll_filter_sex'", WarpLinearLayout.class);
    target.dss_filter_age = Utils.findRequiredViewAsType(source, R.id.dss_filter_age, "field 'dss_filter_age'", DoubleSlideSeekBar.class);
    target.tv_filter_agerange = Utils.findRequiredViewAsType(source, R.id.tv_filter_agerange, "field 'tv_filter_agerange'", TextView.class);
  }

  @Override
  public void unbind() {
    FindLoveFilterActivity target = this.target;
    // unbind works once per binder. The first call drops target, and a second call throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wll_filter_area = null;
    target.wll_filter_sex = null;
    target.dss_filter_age = null;
    target.tv_filter_agerange = null;
  }
}

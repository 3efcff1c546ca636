/*
 * Attaches MateFlagActivity's four grade rows, heart view and the ll_have layout to their views in
 * the layout, searching the activity's window decor view when only the activity is given.
 * findRequiredViewAsType throws if an id is missing or has the wrong view type. unbind nulls these
 * fields and forgets the activity.
 */
package com.xys.groupsoc.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.HeartRuneView;
import com.xys.groupsoc.view.LabelView;

public class MateFlagActivity_ViewBinding implements Unbinder {
  private MateFlagActivity target;

  public MateFlagActivity_ViewBinding(MateFlagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MateFlagActivity_ViewBinding(MateFlagActivity target, View source) {
    this.target = target;

    target.rv_flag_rune1 = Utils.findRequiredViewAsType(source, R.id.rv_flag_rune1, "field 'rv_flag_rune1'", LabelView.class);
    target.rv_flag_rune2 = Utils.findRequiredViewAsType(source, R.id.rv_flag_rune2, "field 'rv_flag_rune2'", LabelView.class);
    target.rv_flag_rune3 = Utils.findRequiredViewAsType(source, R.id.rv_flag_rune3, "field 'rv_flag_rune3'", LabelView.class);
    target.rv_flag_rune4 = Utils.findRequiredViewAsType(source, R.id.rv_flag_rune4, "field 'rv_flag_rune4'", LabelView.class);
    target.hrv_flag_top = Utils.findRequiredViewAsType(source, R.id.hrv_flag_top, "field 'hrv_flag_top'", HeartRuneView.class);
    target.ll_have = Utils.findRequiredViewAsType(source, R.id.ll_have, "field 'll_have'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MateFlagActivity target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_flag_rune1 = null;
    target.rv_flag_rune2 = null;
    target.rv_flag_rune3 = null;
    target.rv_flag_rune4 = null;
    target.hrv_flag_top = null;
    target.ll_have = null;
  }
}

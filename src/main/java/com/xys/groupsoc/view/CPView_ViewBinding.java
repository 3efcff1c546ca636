/*
 * Fills the nine annotated view fields of a CPView from its inflated layout and clears them again.
 * The constructor looks each id up in the source view; unbind nulls the same fields and releases
 * the target.
 */
package com.xys.groupsoc.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class CPView_ViewBinding implements Unbinder {
  private CPView target;

  /**
   * Uses the view itself as the lookup root, as CPView inflates its layout into itself.
   */
  public CPView_ViewBinding(CPView target) {
    this(target, target);
  }

  public CPView_ViewBinding(CPView target, View source) {
    this.target = target;

    // Each lookup is required: an id missing from source or a view of another type raises an
    // exception naming the field.
    target.tv_fair_countdown = Utils.findRequiredViewAsType(source, R.id.tv_fair_countdown, "field 'tv_fair_countdown'", TextView.class);
    target.tv_pair_dec = Utils.findRequiredViewAsType(source, R.id.tv_pair_dec, "field 'tv_pair_dec'", TextView.class);
    target.tv_fair_viewtitle = Utils.findRequiredViewAsType(source, R.id.tv_fair_viewtitle, "field 'tv_fair_viewtitle'", TextView.class);
    target.tv_fair_title = Utils.findRequiredViewAsType(source, R.id.tv_fair_title, "field 'tv_fair_title'", TextView.class);
    target.tv_pair_joinstate = Utils.findRequiredViewAsType(source, R.id.tv_pair_joinstate, "field 'tv_pair_joinstate'", TextView.class);
    target.tv_fair_jump = Utils.findRequiredViewAsType(source, R.id.tv_fair_jump, "field 'tv_fair_jump'", TextView.class);
    target.vr_pair_process = Utils.findRequiredViewAsType(source, R.id.vr_pair_process, "field 'vr_pair_process'", CircleRingView.class);
    target.iv_pair_stateimg = Utils.findRequiredViewAsType(source, R.id.iv_pair_stateimg, "field 'iv_pair_stateimg'", ImageView.class);
    target.tv_pair_opentime = Utils.findRequiredViewAsType(source, R.id.tv_pair_opentime, "field 'tv_pair_opentime'", TextView.class);
  }

  @Override
  public void unbind() {
    CPView target = this.target;
    // A second unbind throws because target is cleared on the first call; nulling the fields
    // afterwards drops the view references the CPView holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fair_countdown = null;
    target.tv_pair_dec = null;
    target.tv_fair_viewtitle = null;
    target.tv_fair_title = null;
    target.tv_pair_joinstate = null;
    target.tv_fair_jump = null;
    target.vr_pair_process = null;
    target.iv_pair_stateimg = null;
    target.tv_pair_opentime = null;
  }
}

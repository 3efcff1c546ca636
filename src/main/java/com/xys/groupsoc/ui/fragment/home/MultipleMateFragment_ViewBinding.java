/*
 * Binds the five annotated views of MultipleMateFragment by id from the given root view and clears
 * them on unbind. Each lookup uses Utils.findRequiredViewAsType, whose description string names
 * the field in the error raised when a view is missing or has another type.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.CustomScrollView;

public class MultipleMateFragment_ViewBinding implements Unbinder {
  private MultipleMateFragment target;

  public MultipleMateFragment_ViewBinding(MultipleMateFragment target, View source) {
    this.target = target;

    target.riv_mate_voice = Utils.findRequiredViewAsType(source, R.id.riv_mate_voice, "field 'riv_mate_voice'", ImageView.class);
    target.riv_mate_nearby = Utils.findRequiredViewAsType(source, R.id.riv_mate_nearby, "field 'riv_mate_nearby'", ImageView.class);
    target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
    target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
    target.ll_pair_mating = Utils.findRequiredViewAsType(source, R.id.ll_pair_mating, "field 'll_pair_mating'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MultipleMateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    // Nulling the fields lets fragment code detect a torn-down view, as onLoadMoreEnd does.
    target.riv_mate_voice = null;
    target.riv_mate_nearby = null;
    target.tv_pair_loading = null;
    target.sv_pair_all = null;
    target.ll_pair_mating = null;
  }
}

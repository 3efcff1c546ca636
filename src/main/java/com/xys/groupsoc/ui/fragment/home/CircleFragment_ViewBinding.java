/*
 * Puts the grid view from the fragment's inflated layout into CircleFragment's bound field, and
 * clears that field again on unbind.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  public CircleFragment_ViewBinding(CircleFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a GridView.
    target.gv_home_icon = Utils.findRequiredViewAsType(source, R.id.gv_home_icon, "field 'gv_home_icon'", GridView.class);
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    // The first unbind nulls target, so a second call ends here with the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_home_icon = null;
  }
}

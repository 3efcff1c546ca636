/*
 * Puts the layout's ToggleTopFragmentNarrowView into DynamicFragmentOld's bound field and clears
 * it on unbind. unbind may be called only once.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.ToggleTopFragmentNarrowView;

public class DynamicFragmentOld_ViewBinding implements Unbinder {
  private DynamicFragmentOld target;

  public DynamicFragmentOld_ViewBinding(DynamicFragmentOld target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view found there has another type.
    target.tpv_dynamiclist_content = Utils.findRequiredViewAsType(source, R.id.tpv_dynamiclist_content, "field 'tpv_dynamiclist_content'", ToggleTopFragmentNarrowView.class);
  }

  @Override
  public void unbind() {
    DynamicFragmentOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any later unbind call hit the exception above.
    this.target = null;

    target.tpv_dynamiclist_content = null;
  }
}

/*
 * Binds the toggle view field of SuperLikeListActivity on construction and clears it again in
 * unbind.
 */
package com.xys.groupsoc.ui.activity.superlike;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.ToggleTopFragmentView;

public class SuperLikeListActivity_ViewBinding implements Unbinder {
  private SuperLikeListActivity target;

  public SuperLikeListActivity_ViewBinding(SuperLikeListActivity target) {
    // With no source view given, the window's decor view is the root searched for the view id.
    this(target, target.getWindow().getDecorView());
  }

  public SuperLikeListActivity_ViewBinding(SuperLikeListActivity target, View source) {
    this.target = target;

    target.ttf_letter_list = Utils.findRequiredViewAsType(source, R.id.ttf_letter_list, "field 'ttf_letter_list'", ToggleTopFragmentView.class);
  }

  @Override
  public void unbind() {
    SuperLikeListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttf_letter_list = null;
  }
}

/*
 * Binds MeEntryView's grid and title fields by looking up their ids in a source view.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls those
 * fields again.
 */
package com.xys.groupsoc.view;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class MeEntryView_ViewBinding implements Unbinder {
  private MeEntryView target;

  public MeEntryView_ViewBinding(MeEntryView target) {
    // With no separate source, the target view itself is searched for the ids.
    this(target, target);
  }

  public MeEntryView_ViewBinding(MeEntryView target, View source) {
    this.target = target;

    target.gv_entry_list = Utils.findRequiredViewAsType(source, R.id.gv_entry_list, "field 'gv_entry_list'", GridView.class);
    target.tv_entry_title = Utils.findRequiredViewAsType(source, R.id.tv_entry_title, "field 'tv_entry_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MeEntryView target = this.target;
    // Clearing target makes unbind single-use; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_entry_list = null;
    target.tv_entry_title = null;
  }
}

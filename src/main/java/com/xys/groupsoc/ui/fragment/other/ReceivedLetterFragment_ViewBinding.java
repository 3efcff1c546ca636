/*
 * Looks up the list and empty-text views of a ReceivedLetterFragment in its root view, assigns
 * them to its fields, and clears them again on unbind.
 */
package com.xys.groupsoc.ui.fragment.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.LoadMoreListView;

public class ReceivedLetterFragment_ViewBinding implements Unbinder {
  private ReceivedLetterFragment target;

  public ReceivedLetterFragment_ViewBinding(ReceivedLetterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or of another view type, so the layout
    // must hold both views.
    target.lv_letter_list = Utils.findRequiredViewAsType(source, R.id.lv_letter_list, "field 'lv_letter_list'", LoadMoreListView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceivedLetterFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_letter_list = null;
    target.empty_view = null;
  }
}

/*
 * Finds the URL EditText in a view tree, stores it on the activity and clears that field again on
 * unbind.
 */
package com.xys.groupsoc.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class BmobDeleteFileActivity_ViewBinding implements Unbinder {
  private BmobDeleteFileActivity target;

  public BmobDeleteFileActivity_ViewBinding(BmobDeleteFileActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BmobDeleteFileActivity_ViewBinding(BmobDeleteFileActivity target, View source) {
    this.target = target;

    target.et_delete_url = Utils.findRequiredViewAsType(source, R.id.et_delete_url, "field 'et_delete_url'", EditText.class);
  }

  @Override
  public void unbind() {
    BmobDeleteFileActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_delete_url = null;
  }
}

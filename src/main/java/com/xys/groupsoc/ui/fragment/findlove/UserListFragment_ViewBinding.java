/*
 * ButterKnife binding that fills the fragment's three annotated view fields from the inflated
 * layout and sets them back to null on unbind. That is why callbacks such as onLoadMoreEnd check
 * tv_pair_loading for null.
 */
package com.xys.groupsoc.ui.fragment.findlove;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.CustomScrollView;

public class UserListFragment_ViewBinding implements Unbinder {
  private UserListFragment target;

  public UserListFragment_ViewBinding(UserListFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view has a different
    // type.
    target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
    target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
    target.rl_paidplay_add = Utils.findRequiredViewAsType(source, R.id.rl_paidplay_add, "field 'rl_paidplay_add'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserListFragment target = this.target;
    // A second unbind throws instead of passing silently, because target was already cleared by
    // the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pair_loading = null;
    target.sv_pair_all = null;
    target.rl_paidplay_add = null;
  }
}

/*
 * Connects CallUserActivity's four view fields to their layout ids through ButterKnife and nulls
 * them on unbind. Unbinding a second time throws.
 */
package com.xys.groupsoc.ui.activity.call;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.CustomScrollView;

public class CallUserActivity_ViewBinding implements Unbinder {
  private CallUserActivity target;

  public CallUserActivity_ViewBinding(CallUserActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CallUserActivity_ViewBinding(CallUserActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type; the quoted string
    // names the field in that error.
    target.gv_call_list = Utils.findRequiredViewAsType(source, R.id.gv_call_list, "field 'gv_call_list'", GridView.class);
    target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
    target.tv_pair_tops = Utils.findRequiredViewAsType(source, R.id.tv_pair_tops, "field 'tv_pair_tops'", TextView.class);
    target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
  }

  @Override
  public void unbind() {
    CallUserActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views after unbind.
    target.gv_call_list = null;
    target.tv_pair_loading = null;
    target.tv_pair_tops = null;
    target.sv_pair_all = null;
  }
}

/*
 * Binds DynamicListFragment's loading text and outer scroll view from the inflated root, with
 * required lookups that fail on a missing id or a wrong view type. The other views are found in
 * initView. unbind clears both fields once.
 */
package com.xys.groupsoc.ui.fragment.dynamic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.CustomScrollView;

public class DynamicListFragment_ViewBinding implements Unbinder {
    private DynamicListFragment target;

    public DynamicListFragment_ViewBinding(DynamicListFragment target, View source) {
        this.target = target;

        target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
        target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
    }

    @Override
    public void unbind() {
        DynamicListFragment target = this.target;
        // Called a second time, unbind throws, because the stored target was set to null on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_pair_loading = null;
        target.sv_pair_all = null;
    }
}

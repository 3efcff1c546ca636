/*
 * Binds PaidMyOrderFragment's four view fields to the views with matching ids in its inflated
 * layout, and clears them on unbind. A missing view or a view of another type makes
 * findRequiredViewAsType fail with the field name in its message.
 */
package com.xys.groupsoc.ui.fragment.paidplay;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.CustomScrollView;

public class PaidMyOrderFragment_ViewBinding implements Unbinder {
    private PaidMyOrderFragment target;

    public PaidMyOrderFragment_ViewBinding(PaidMyOrderFragment target, View source) {
        this.target = target;

        target.lv_myorder_list = Utils.findRequiredViewAsType(source, R.id.lv_myorder_list, "field 'lv_myorder_list'", ListView.class);
        target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
        target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PaidMyOrderFragment target = this.target;
        // Unbinding twice throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference to the fragment is released before its fields are cleared.
        this.target = null;

        // Once these fields are null, the fragment's null checks in hideProgress and onLoadMoreEnd
        // stop late callbacks from using the old views.
        target.lv_myorder_list = null;
        target.tv_pair_loading = null;
        target.sv_pair_all = null;
        target.swipeRefreshLayout = null;
    }
}

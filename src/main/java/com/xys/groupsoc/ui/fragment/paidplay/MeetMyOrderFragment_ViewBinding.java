/*
 * Binds the four view fields of MeetMyOrderFragment to the views with matching ids in the inflated
 * layout, then clears them on unbind. findRequiredViewAsType fails if a view is missing or has
 * another type, naming the field in its message.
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

public class MeetMyOrderFragment_ViewBinding implements Unbinder {
    private MeetMyOrderFragment target;

    public MeetMyOrderFragment_ViewBinding(MeetMyOrderFragment target, View source) {
        this.target = target;

        target.lv_myorder_list = Utils.findRequiredViewAsType(source, R.id.lv_myorder_list, "field 'lv_myorder_list'", ListView.class);
        target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
        target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MeetMyOrderFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so the binding no longer refers to
        // the fragment.
        this.target = null;

        // After these fields are null, the fragment's null checks in hideProgress and
        // onLoadMoreEnd keep late presenter callbacks from using views that are gone.
        target.lv_myorder_list = null;
        target.tv_pair_loading = null;
        target.sv_pair_all = null;
        target.swipeRefreshLayout = null;
    }
}

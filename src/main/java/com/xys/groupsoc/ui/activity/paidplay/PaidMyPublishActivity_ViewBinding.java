/*
 * Binds PaidMyPublishActivity's list, footer text, outer scroll view, refresh layout and add
 * button to their layout views, and nulls them on unbind. Every lookup is required, so a layout
 * lacking any of the five ids fails at construction. The field name swipeRefreshLayout is bound
 * from the id sr_list_refresh, so renaming either side means updating this mapping.
 */
package com.xys.groupsoc.ui.activity.paidplay;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.CustomScrollView;

public class PaidMyPublishActivity_ViewBinding implements Unbinder {

    private PaidMyPublishActivity target;

    public PaidMyPublishActivity_ViewBinding(PaidMyPublishActivity target) {
        // Looks up the views from the decor view, which covers the entire activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public PaidMyPublishActivity_ViewBinding(PaidMyPublishActivity target, View source) {
        this.target = target;

        target.lv_paid_list = Utils.findRequiredViewAsType(source, R.id.lv_paid_list, "field 'lv_paid_list'", ListView.class);
        target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
        target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
        // The id name and the field name differ here, unlike the other four bindings.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rl_paidplay_add = Utils.findRequiredViewAsType(source, R.id.rl_paidplay_add, "field 'rl_paidplay_add'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PaidMyPublishActivity target = this.target;
        // Guards against a second unbind, because the first call sets target to null before the
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_paid_list = null;
        target.tv_pair_loading = null;
        target.sv_pair_all = null;
        target.swipeRefreshLayout = null;
        target.rl_paidplay_add = null;
    }
}

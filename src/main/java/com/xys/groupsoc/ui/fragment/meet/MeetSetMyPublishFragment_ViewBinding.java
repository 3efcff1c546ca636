/*
 * Binds the fragment's five annotated view fields. The constructor looks up each view in the
 * source by id and casts it, with butterknife throwing and naming the field if a view is absent or
 * of another type. unbind() nulls all five fields and drops the target.
 */
package com.xys.groupsoc.ui.fragment.meet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.CustomScrollView;

public class MeetSetMyPublishFragment_ViewBinding implements Unbinder {
    private MeetSetMyPublishFragment target;

    public MeetSetMyPublishFragment_ViewBinding(MeetSetMyPublishFragment target, View source) {
        this.target = target;

        target.lv_paid_list = Utils.findRequiredViewAsType(source, R.id.lv_paid_list, "field 'lv_paid_list'", ListView.class);
        target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
        target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rl_paidplay_add = Utils.findRequiredViewAsType(source, R.id.rl_paidplay_add, "field 'rl_paidplay_add'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MeetSetMyPublishFragment target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_paid_list = null;
        target.tv_pair_loading = null;
        target.sv_pair_all = null;
        target.swipeRefreshLayout = null;
        target.rl_paidplay_add = null;
    }
}

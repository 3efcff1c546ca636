/*
 * Binds the five views that MeetSetMyPublishActivity declares with @BindView and releases them
 * again. The constructor looks up each id in the source view, the activity's decor view by
 * default, and throws if a view is missing or has the wrong type. unbind nulls the same fields.
 */
package com.xys.groupsoc.ui.activity.meet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.CustomScrollView;

public class MeetSetMyPublishActivity_ViewBinding implements Unbinder {
    private MeetSetMyPublishActivity target;

    public MeetSetMyPublishActivity_ViewBinding(MeetSetMyPublishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MeetSetMyPublishActivity_ViewBinding(MeetSetMyPublishActivity target, View source) {
        this.target = target;

        target.lv_paid_list = Utils.findRequiredViewAsType(source, R.id.lv_paid_list, "field 'lv_paid_list'", ListView.class);
        target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
        target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
        // The view with id sr_list_refresh goes into the swipeRefreshLayout field, the one binding
        // whose field name differs from its id.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rl_paidplay_add = Utils.findRequiredViewAsType(source, R.id.rl_paidplay_add, "field 'rl_paidplay_add'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MeetSetMyPublishActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_paid_list = null;
        target.tv_pair_loading = null;
        target.sv_pair_all = null;
        target.swipeRefreshLayout = null;
        target.rl_paidplay_add = null;
    }
}

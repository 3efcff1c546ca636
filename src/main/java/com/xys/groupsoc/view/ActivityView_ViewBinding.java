/*
 * Connects ActivityView's annotated fields to the views in its inflated layout and routes taps on
 * the state area to ActivityView.onClick; unbind reverses both. ButterKnife.bind(this, viewRoot)
 * in ActivityView creates it with the view's own root as the source.
 */
package com.xys.groupsoc.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class ActivityView_ViewBinding implements Unbinder {
    private ActivityView target;

    private View rl_activity_state;

    /**
     * The view itself serves as the source to search for ids.
     */
    public ActivityView_ViewBinding(ActivityView target) {
        this(target, target);
    }

    public ActivityView_ViewBinding(final ActivityView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
        target.vr_pair_process = Utils.findRequiredViewAsType(source, R.id.vr_pair_process, "field 'vr_pair_process'", CircleRingView.class);
        target.tv_pair_joinstate = Utils.findRequiredViewAsType(source, R.id.tv_pair_joinstate, "field 'tv_pair_joinstate'", TextView.class);
        target.tv_fair_countdown = Utils.findRequiredViewAsType(source, R.id.tv_fair_countdown, "field 'tv_fair_countdown'", TextView.class);
        target.tv_pair_activitystate = Utils.findRequiredViewAsType(source, R.id.tv_pair_activitystate, "field 'tv_pair_activitystate'", TextView.class);
        target.tv_pair_dec = Utils.findRequiredViewAsType(source, R.id.tv_pair_dec, "field 'tv_pair_dec'", TextView.class);
        target.tv_fair_title = Utils.findRequiredViewAsType(source, R.id.tv_fair_title, "field 'tv_fair_title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_activity_state, "method 'onClick'");
        rl_activity_state = view;
        // The debouncing listener ignores repeat taps that arrive before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vr_pair_process = null;
        target.tv_pair_joinstate = null;
        target.tv_fair_countdown = null;
        target.tv_pair_activitystate = null;
        target.tv_pair_dec = null;
        target.tv_fair_title = null;

        // Removing the listener stops the view from holding the target through the click callback.
        rl_activity_state.setOnClickListener(null);
        rl_activity_state = null;
    }
}

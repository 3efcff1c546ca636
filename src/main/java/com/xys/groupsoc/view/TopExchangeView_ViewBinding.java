/*
 * Connects TopExchangeView's annotated fields to views found by id in its inflated layout. Clicks
 * on the two titles, the location area and the filter icon are routed to target.onClick. The four
 * clickable views are also kept in this object's own fields, so unbind can remove their listeners
 * after it has cleared the target's fields.
 */
package com.xys.groupsoc.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class TopExchangeView_ViewBinding implements Unbinder {
    private TopExchangeView target;

    private View tvConsultView1View;
    private View tvConsultView2View;
    private View rlTopLocationView;
    private View ivlTopFilterView;

    /**
     * The view itself is used as the search root, which matches ButterKnife.bind(this, view) in
     * init, since inflating with a root returns that root.
     */
    public TopExchangeView_ViewBinding(TopExchangeView target) {
        this(target, target);
    }

    public TopExchangeView_ViewBinding(final TopExchangeView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, with the quoted description in the
        // message; castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_consult_view1, "field 'tv_consult_view1' and method 'onClick'");
        target.tv_consult_view1 = Utils.castView(view, R.id.tv_consult_view1, "field 'tv_consult_view1'", TextView.class);
        tvConsultView1View = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession before
        // passing a click on to the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_consult_view2, "field 'tv_consult_view2' and method 'onClick'");
        target.tv_consult_view2 = Utils.castView(view, R.id.tv_consult_view2, "field 'tv_consult_view2'", TextView.class);
        tvConsultView2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views get no click handler, so lookup and type check happen in one step.
        target.vp_top_content = Utils.findRequiredViewAsType(source, R.id.vp_top_content, "field 'vp_top_content'", ViewPager.class);
        target.tv_top_location = Utils.findRequiredViewAsType(source, R.id.tv_top_location, "field 'tv_top_location'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_top_location, "field 'rl_top_location' and method 'onClick'");
        target.rl_top_location = Utils.castView(view, R.id.rl_top_location, "field 'rl_top_location'", RelativeLayout.class);
        rlTopLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivl_top_filter, "field 'ivl_top_filter' and method 'onClick'");
        target.ivl_top_filter = Utils.castView(view, R.id.ivl_top_filter, "field 'ivl_top_filter'", ImageView.class);
        ivlTopFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only the field is bound here; the back icon's listener is set later by
        // setLeftBackEnable.
        target.iv_base_back = Utils.findRequiredViewAsType(source, R.id.iv_base_back, "field 'iv_base_back'", ImageView.class);
    }

    /**
     * Clearing target first makes a second unbind throw IllegalStateException instead of clearing
     * things twice.
     */
    @Override
    public void unbind() {
        TopExchangeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_consult_view1 = null;
        target.tv_consult_view2 = null;
        target.vp_top_content = null;
        target.tv_top_location = null;
        target.rl_top_location = null;
        target.ivl_top_filter = null;
        target.iv_base_back = null;

        tvConsultView1View.setOnClickListener(null);
        tvConsultView1View = null;
        tvConsultView2View.setOnClickListener(null);
        tvConsultView2View = null;
        rlTopLocationView.setOnClickListener(null);
        rlTopLocationView = null;
        ivlTopFilterView.setOnClickListener(null);
        ivlTopFilterView = null;
    }
}

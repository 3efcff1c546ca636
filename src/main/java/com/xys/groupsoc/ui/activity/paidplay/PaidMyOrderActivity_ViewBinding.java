/*
 * Binds PaidMyOrderActivity's tab layout and view pager to their layout views and clears them
 * again on unbind. Each lookup is a required lookup, so a layout without either id fails during
 * construction.
 */
package com.xys.groupsoc.ui.activity.paidplay;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class PaidMyOrderActivity_ViewBinding implements Unbinder {

    private PaidMyOrderActivity target;

    /**
     * Uses the window's decor view as the root, so the lookups cover the whole activity layout.
     */
    public PaidMyOrderActivity_ViewBinding(PaidMyOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaidMyOrderActivity_ViewBinding(PaidMyOrderActivity target, View source) {
        this.target = target;

        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.vp_top_fragment = Utils.findRequiredViewAsType(source, R.id.vp_top_fragment, "field 'vp_top_fragment'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PaidMyOrderActivity target = this.target;
        // A second unbind throws, because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_layout = null;
        target.vp_top_fragment = null;

    }
}

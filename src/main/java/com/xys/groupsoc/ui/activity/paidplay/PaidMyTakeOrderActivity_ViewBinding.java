/*
 * Binds PaidMyTakeOrderActivity's tab layout and view pager to the layout views with these ids,
 * and clears both on unbind. Both lookups are required, so a missing id fails as soon as the
 * binding is constructed.
 */
package com.xys.groupsoc.ui.activity.paidplay;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class PaidMyTakeOrderActivity_ViewBinding implements Unbinder {

    private PaidMyTakeOrderActivity target;

    public PaidMyTakeOrderActivity_ViewBinding(PaidMyTakeOrderActivity target) {
        // Delegates with the window's decor view, so the lookups search the full activity
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public PaidMyTakeOrderActivity_ViewBinding(PaidMyTakeOrderActivity target, View source) {
        this.target = target;

        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.vp_top_fragment = Utils.findRequiredViewAsType(source, R.id.vp_top_fragment, "field 'vp_top_fragment'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PaidMyTakeOrderActivity target = this.target;
        // Calling unbind twice throws, since target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_layout = null;
        target.vp_top_fragment = null;

    }
}

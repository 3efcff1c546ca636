/*
 * Binds PaidPlayActivity's tab layout, view pager and empty-state text to their layout views, and
 * releases them on unbind. Each lookup is required, so a layout missing any of the three ids fails
 * as soon as the binding is built.
 */
package com.xys.groupsoc.ui.activity.paidplay;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class PaidPlayActivity_ViewBinding implements Unbinder {

    private PaidPlayActivity target;

    public PaidPlayActivity_ViewBinding(PaidPlayActivity target) {
        // Passes the window's decor view as the source, so the lookups span the entire activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public PaidPlayActivity_ViewBinding(PaidPlayActivity target, View source) {
        this.target = target;

        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.vp_top_fragment = Utils.findRequiredViewAsType(source, R.id.vp_top_fragment, "field 'vp_top_fragment'", ViewPager.class);
        // The empty-state view is bound like the others, so the layout must declare empty_view
        // even though PaidPlayActivity never changes it.
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
    }

    @Override
    public void unbind() {
        PaidPlayActivity target = this.target;
        // Calling unbind a second time throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_layout = null;
        target.vp_top_fragment = null;
        target.empty_view = null;

    }
}

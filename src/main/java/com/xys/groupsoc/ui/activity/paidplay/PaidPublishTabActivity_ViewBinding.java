/*
 * Fills the activity's TopExchangeView field from a root view by id and clears it on unbind. The
 * one-argument constructor searches the window's decor view. unbind may run once only; a second
 * call throws IllegalStateException.
 */
package com.xys.groupsoc.ui.activity.paidplay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.TopExchangeView;

public class PaidPublishTabActivity_ViewBinding implements Unbinder {
    private PaidPublishTabActivity target;

    public PaidPublishTabActivity_ViewBinding(PaidPublishTabActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaidPublishTabActivity_ViewBinding(PaidPublishTabActivity target, View source) {
        this.target = target;

        target.tpv_paid_content = Utils.findRequiredViewAsType(source, R.id.tpv_paid_content, "field 'tpv_paid_content'", TopExchangeView.class);
    }

    @Override
    public void unbind() {
        PaidPublishTabActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the check above.
        this.target = null;

        target.tpv_paid_content = null;
    }
}

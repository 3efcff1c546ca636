/*
 * Fills the activity's one image field from a root view by id and clears it on unbind. The
 * one-argument constructor searches the window's decor view. unbind may run once only; a second
 * call throws IllegalStateException.
 */
package com.xys.groupsoc.ui.activity.paidplay;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class PaidPlayDetailActivity_ViewBinding implements Unbinder {
    private PaidPlayDetailActivity target;

    public PaidPlayDetailActivity_ViewBinding(PaidPlayDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaidPlayDetailActivity_ViewBinding(PaidPlayDetailActivity target, View source) {
        this.target = target;

        target.iv_item_rightimg = Utils.findRequiredViewAsType(source, R.id.iv_item_rightimg, "field 'iv_item_rightimg'", ImageView.class);
    }

    @Override
    public void unbind() {
        PaidPlayDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the field is cleared is what makes a repeated unbind fail at the
        // check above.
        this.target = null;

        target.iv_item_rightimg = null;
    }
}

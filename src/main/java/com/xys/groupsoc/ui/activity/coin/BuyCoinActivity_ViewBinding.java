/*
 * Binds BuyCoinActivity's list and balance views by id, and clears them again on unbind.
 */
package com.xys.groupsoc.ui.activity.coin;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class BuyCoinActivity_ViewBinding implements Unbinder {
    private BuyCoinActivity target;

    public BuyCoinActivity_ViewBinding(BuyCoinActivity target) {
        // Looks the views up in the window's decor view, so the activity's layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public BuyCoinActivity_ViewBinding(BuyCoinActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has a different type.
        target.lv_buy_item = Utils.findRequiredViewAsType(source, R.id.lv_buy_item, "field 'lv_buy_item'", ListView.class);
        target.iv_gift_count = Utils.findRequiredViewAsType(source, R.id.iv_gift_count, "field 'iv_gift_count'", TextView.class);
    }

    @Override
    public void unbind() {
        BuyCoinActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_buy_item = null;
        target.iv_gift_count = null;
    }
}

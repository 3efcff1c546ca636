/*
 * Fills the activity's LoadMoreListView field from a root view by id and clears it on unbind. The
 * one-argument constructor searches the window's decor view. unbind may run once only; a second
 * call throws IllegalStateException.
 */
package com.xys.groupsoc.ui.activity.pair;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.LoadMoreListView;

public class PairHistoryActivity_ViewBinding implements Unbinder {
    private PairHistoryActivity target;

    public PairHistoryActivity_ViewBinding(PairHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PairHistoryActivity_ViewBinding(PairHistoryActivity target, View source) {
        this.target = target;

        target.lv_pairhistory_friend = Utils.findRequiredViewAsType(source, R.id.lv_pairhistory_friend, "field 'lv_pairhistory_friend'", LoadMoreListView.class);
    }

    @Override
    public void unbind() {
        PairHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the check above.
        this.target = null;

        target.lv_pairhistory_friend = null;
    }
}

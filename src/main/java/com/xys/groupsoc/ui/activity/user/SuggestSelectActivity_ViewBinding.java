/*
 * Butter Knife binding for SuggestSelectActivity. Each of the three rows is found, kept in its own
 * field and given a debouncing listener that forwards to the activity's onClick, which tells the
 * rows apart by view id. No view is stored on the activity, so unbind only clears the target and
 * removes the three listeners.
 */
package com.xys.groupsoc.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class SuggestSelectActivity_ViewBinding implements Unbinder {
    private SuggestSelectActivity target;

    private View view2131296805;
    private View view2131296808;
    private View view2131296806;

    public SuggestSelectActivity_ViewBinding(SuggestSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SuggestSelectActivity_ViewBinding(final SuggestSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, and the error message names the
        // onClick method.
        view = Utils.findRequiredView(source, R.id.ll_select_breakdown, "method 'onClick'");
        view2131296805 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_suggest, "method 'onClick'");
        view2131296808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_chat, "method 'onClick'");
        view2131296806 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind a second time throws. The target is cleared before the listeners are
        // removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        view2131296805.setOnClickListener(null);
        view2131296805 = null;
        view2131296808.setOnClickListener(null);
        view2131296808 = null;
        view2131296806.setOnClickListener(null);
        view2131296806 = null;
    }
}

/*
 * Binds the ToggleTopFragmentView field of DynamicNotifyActivity from its layout and clears it on
 * unbind.
 */
package com.xys.groupsoc.ui.activity.notify;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.ToggleTopFragmentView;

public class DynamicNotifyActivity_ViewBinding implements Unbinder {
    private DynamicNotifyActivity target;

    public DynamicNotifyActivity_ViewBinding(DynamicNotifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DynamicNotifyActivity_ViewBinding(DynamicNotifyActivity target, View source) {
        this.target = target;

        // Throws if ttf_notify is missing from the layout or is not a ToggleTopFragmentView.
        target.ttf_notify = Utils.findRequiredViewAsType(source, R.id.ttf_notify, "field 'ttf_notify'", ToggleTopFragmentView.class);
    }

    @Override
    public void unbind() {
        DynamicNotifyActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ttf_notify = null;
    }
}

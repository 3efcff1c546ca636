/*
 * Binds MateFragment's three view fields from the inflated root, using required lookups that fail
 * when an id is missing or the view has another type. unbind clears the fields and the stored
 * target.
 */
package com.xys.groupsoc.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class MateFragment_ViewBinding implements Unbinder {
    private MateFragment target;

    public MateFragment_ViewBinding(MateFragment target, View source) {
        this.target = target;

        target.pb_mate_load = Utils.findRequiredViewAsType(source, R.id.pb_mate_load, "field 'pb_mate_load'", ProgressBar.class);
        target.tv_mate_desc = Utils.findRequiredViewAsType(source, R.id.tv_mate_desc, "field 'tv_mate_desc'", TextView.class);
        target.iv_pair_open = Utils.findRequiredViewAsType(source, R.id.iv_pair_open, "field 'iv_pair_open'", TextView.class);
    }

    @Override
    public void unbind() {
        MateFragment target = this.target;
        // A second unbind finds target already null and throws, so unbinding is allowed once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pb_mate_load = null;
        target.tv_mate_desc = null;
        target.iv_pair_open = null;
    }
}

/*
 * Binds the five text fields of the system-notification ViewHolder to views found by id in a row,
 * and nulls them on unbind. unbind may run only once: a second call finds the target already null
 * and throws.
 */
package com.xys.groupsoc.ui.adapter.notify;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class SysNotifyAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind.
     */
    private SysNotifyAdapter.ViewHolder target;

    public SysNotifyAdapter$ViewHolder_ViewBinding(SysNotifyAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type fails the lookup, with the quoted field name in
        // the error.
        target.tv_notify_title = Utils.findRequiredViewAsType(source, R.id.tv_notify_title, "field 'tv_notify_title'", TextView.class);
        target.tv_notify_datetime = Utils.findRequiredViewAsType(source, R.id.tv_notify_datetime, "field 'tv_notify_datetime'", TextView.class);
        target.tv_notify_content1 = Utils.findRequiredViewAsType(source, R.id.tv_notify_content1, "field 'tv_notify_content1'", TextView.class);
        target.tv_notify_content2 = Utils.findRequiredViewAsType(source, R.id.tv_notify_content2, "field 'tv_notify_content2'", TextView.class);
        target.tv_notify_remark = Utils.findRequiredViewAsType(source, R.id.tv_notify_remark, "field 'tv_notify_remark'", TextView.class);
    }

    @Override
    public void unbind() {
        SysNotifyAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_notify_title = null;
        target.tv_notify_datetime = null;
        target.tv_notify_content1 = null;
        target.tv_notify_content2 = null;
        target.tv_notify_remark = null;
    }
}

/*
 * Binds the seven text fields of the report-notification ViewHolder to views found by id in a row,
 * and nulls them on unbind. All lookups happen in the constructor. unbind clears the stored target
 * first, so a second call throws instead of clearing twice.
 */
package com.xys.groupsoc.ui.adapter.notify;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class ReportNotifyAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private ReportNotifyAdapter.ViewHolder target;

    public ReportNotifyAdapter$ViewHolder_ViewBinding(ReportNotifyAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field when the id is missing from
        // source or the view has another type.
        target.tv_notify_state = Utils.findRequiredViewAsType(source, R.id.tv_notify_state, "field 'tv_notify_state'", TextView.class);
        target.tv_notify_datetime = Utils.findRequiredViewAsType(source, R.id.tv_notify_datetime, "field 'tv_notify_datetime'", TextView.class);
        target.tv_notify_reporttime = Utils.findRequiredViewAsType(source, R.id.tv_notify_reporttime, "field 'tv_notify_reporttime'", TextView.class);
        target.tv_notify_object = Utils.findRequiredViewAsType(source, R.id.tv_notify_object, "field 'tv_notify_object'", TextView.class);
        target.tv_notify_result = Utils.findRequiredViewAsType(source, R.id.tv_notify_result, "field 'tv_notify_result'", TextView.class);
        target.tv_notify_kefusuggest = Utils.findRequiredViewAsType(source, R.id.tv_notify_kefusuggest, "field 'tv_notify_kefusuggest'", TextView.class);
        target.tv_notify_tips = Utils.findRequiredViewAsType(source, R.id.tv_notify_tips, "field 'tv_notify_tips'", TextView.class);
    }

    @Override
    public void unbind() {
        ReportNotifyAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing drops the holder's references to the row's views.
        target.tv_notify_state = null;
        target.tv_notify_datetime = null;
        target.tv_notify_reporttime = null;
        target.tv_notify_object = null;
        target.tv_notify_result = null;
        target.tv_notify_kefusuggest = null;
        target.tv_notify_tips = null;
    }
}

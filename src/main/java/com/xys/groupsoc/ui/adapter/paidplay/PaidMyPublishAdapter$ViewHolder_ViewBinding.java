/*
 * Connects each view field of the published-listing row holder to its view inside a row layout,
 * and later clears those fields. The constructor looks up each id under the given source view with
 * ButterKnife's Utils.findRequiredViewAsType, which throws when an id is absent or the view has
 * another type. unbind drops the holder reference and then nulls every field, so calling it a
 * second time throws instead of silently doing nothing.
 */
package com.xys.groupsoc.ui.adapter.paidplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.GradeStarView;
import com.xys.groupsoc.view.MultiLineLinearLayout;

public class PaidMyPublishAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets this to null, which is how a repeated unbind is detected.
     */
    private PaidMyPublishAdapter.ViewHolder target;

    /**
     * Expects source to be a row view that contains all fifteen ids below; the adapter passes the
     * inflated view_item_paid_publish layout. Any missing id makes construction fail at the first
     * lookup that misses.
     */
    public PaidMyPublishAdapter$ViewHolder_ViewBinding(PaidMyPublishAdapter.ViewHolder target, View source) {
        this.target = target;

        target.iv_paid_iamge = Utils.findRequiredViewAsType(source, R.id.iv_paid_iamge, "field 'iv_paid_iamge'", ImageView.class);
        target.tv_paid_title = Utils.findRequiredViewAsType(source, R.id.tv_paid_title, "field 'tv_paid_title'", TextView.class);
        target.tv_paid_price = Utils.findRequiredViewAsType(source, R.id.tv_paid_price, "field 'tv_paid_price'", TextView.class);
        target.tv_paid_grade = Utils.findRequiredViewAsType(source, R.id.tv_paid_grade, "field 'tv_paid_grade'", TextView.class);
        target.ll_paid_flag = Utils.findRequiredViewAsType(source, R.id.ll_paid_flag, "field 'll_paid_flag'", MultiLineLinearLayout.class);
        target.tv_paid_authorstate = Utils.findRequiredViewAsType(source, R.id.tv_paid_authorstate, "field 'tv_paid_authorstate'", TextView.class);
        target.tv_paid_buycount = Utils.findRequiredViewAsType(source, R.id.tv_paid_buycount, "field 'tv_paid_buycount'", TextView.class);
        target.tv_paid_state = Utils.findRequiredViewAsType(source, R.id.tv_paid_state, "field 'tv_paid_state'", TextView.class);
        target.tv_paid_time = Utils.findRequiredViewAsType(source, R.id.tv_paid_time, "field 'tv_paid_time'", TextView.class);
        target.tv_paid_stop = Utils.findRequiredViewAsType(source, R.id.tv_paid_stop, "field 'tv_paid_stop'", TextView.class);
        target.tv_paid_authen = Utils.findRequiredViewAsType(source, R.id.tv_paid_authen, "field 'tv_paid_authen'", TextView.class);
        target.tv_paid_start = Utils.findRequiredViewAsType(source, R.id.tv_paid_start, "field 'tv_paid_start'", TextView.class);
        target.tv_paid_delete = Utils.findRequiredViewAsType(source, R.id.tv_paid_delete, "field 'tv_paid_delete'", TextView.class);
        target.gsv_paid_credit = Utils.findRequiredViewAsType(source, R.id.gsv_paid_credit, "field 'gsv_paid_credit'", GradeStarView.class);
        target.ll_paid_handle = Utils.findRequiredViewAsType(source, R.id.ll_paid_handle, "field 'll_paid_handle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied into a local first so the field can be cleared before the holder's views are
        // released.
        PaidMyPublishAdapter.ViewHolder target = this.target;
        // The first unbind left target null, so reaching here again means the bindings are already
        // gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the holder's view fields are null, and any later bind code that touches
        // them would throw NullPointerException.
        target.iv_paid_iamge = null;
        target.tv_paid_title = null;
        target.tv_paid_price = null;
        target.tv_paid_grade = null;
        target.ll_paid_flag = null;
        target.tv_paid_authorstate = null;
        target.tv_paid_buycount = null;
        target.tv_paid_state = null;
        target.tv_paid_time = null;
        target.tv_paid_stop = null;
        target.tv_paid_authen = null;
        target.tv_paid_start = null;
        target.tv_paid_delete = null;
        target.gsv_paid_credit = null;
        target.ll_paid_handle = null;
    }
}

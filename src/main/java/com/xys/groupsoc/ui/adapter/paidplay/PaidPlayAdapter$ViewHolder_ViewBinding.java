/*
 * Connects each view field of the paid-play row holder to its view inside a row layout, and later
 * clears those fields. The constructor finds each id under the source view with ButterKnife's
 * Utils.findRequiredViewAsType, which throws when an id is absent or has the wrong view type.
 * unbind clears the holder reference first and then nulls each field, so a second call throws
 * IllegalStateException.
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

public class PaidPlayAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; null after unbind, which marks the bindings as cleared.
     */
    private PaidPlayAdapter.ViewHolder target;

    /**
     * Expects source to hold all fourteen ids below; the adapter passes the inflated
     * view_item_paidplay layout.
     */
    public PaidPlayAdapter$ViewHolder_ViewBinding(PaidPlayAdapter.ViewHolder target, View source) {
        this.target = target;

        target.iv_paid_iamge = Utils.findRequiredViewAsType(source, R.id.iv_paid_iamge, "field 'iv_paid_iamge'", ImageView.class);
        target.tv_paid_title = Utils.findRequiredViewAsType(source, R.id.tv_paid_title, "field 'tv_paid_title'", TextView.class);
        target.tv_paid_price = Utils.findRequiredViewAsType(source, R.id.tv_paid_price, "field 'tv_paid_price'", TextView.class);
        target.tv_paid_grade = Utils.findRequiredViewAsType(source, R.id.tv_paid_grade, "field 'tv_paid_grade'", TextView.class);
        target.ll_paid_flag = Utils.findRequiredViewAsType(source, R.id.ll_paid_flag, "field 'll_paid_flag'", MultiLineLinearLayout.class);
        target.tv_paid_author = Utils.findRequiredViewAsType(source, R.id.tv_paid_author, "field 'tv_paid_author'", TextView.class);
        target.tv_paid_time = Utils.findRequiredViewAsType(source, R.id.tv_paid_time, "field 'tv_paid_time'", TextView.class);
        target.gsv_paid_credit = Utils.findRequiredViewAsType(source, R.id.gsv_paid_credit, "field 'gsv_paid_credit'", GradeStarView.class);
        target.tv_item_username = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_item_username'", TextView.class);
        target.cv_item_usericon = Utils.findRequiredViewAsType(source, R.id.cv_item_usericon, "field 'cv_item_usericon'", ImageView.class);
        target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
        target.tv_paid_count = Utils.findRequiredViewAsType(source, R.id.tv_paid_count, "field 'tv_paid_count'", TextView.class);
        target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
        target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PaidPlayAdapter.ViewHolder target = this.target;
        // A non-null target means this is the first unbind; a repeated call fails here before
        // touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, binding this holder again without a new ViewBinding would
        // throw NullPointerException.
        target.iv_paid_iamge = null;
        target.tv_paid_title = null;
        target.tv_paid_price = null;
        target.tv_paid_grade = null;
        target.ll_paid_flag = null;
        target.tv_paid_author = null;
        target.tv_paid_time = null;
        target.gsv_paid_credit = null;
        target.tv_item_username = null;
        target.cv_item_usericon = null;
        target.tv_me_age = null;
        target.tv_paid_count = null;
        target.iv_me_sex = null;
        target.ll_area_sexage = null;
    }
}

/*
 * Looks up the seven view fields of SuperLikeAdapter.ViewHolder in a row by resource id, casting
 * each to its field type. unbind nulls those same seven fields and can succeed only once per
 * binding object.
 */
package com.xys.groupsoc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class SuperLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SuperLikeAdapter.ViewHolder target;

    public SuperLikeAdapter$ViewHolder_ViewBinding(SuperLikeAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required. An id absent from the row, or a view of another class, makes
        // ButterKnife throw with the quoted field text, so these ids must exist in
        // view_item_received_superlike.
        target.cv_item_usericon = Utils.findRequiredViewAsType(source, R.id.cv_item_usericon, "field 'cv_item_usericon'", ImageView.class);
        target.tv_item_username = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_item_username'", TextView.class);
        target.tv_item_time = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tv_item_time'", TextView.class);
        target.tv_item_city = Utils.findRequiredViewAsType(source, R.id.tv_item_city, "field 'tv_item_city'", TextView.class);
        target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
        target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
        target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The holder is moved to a local and the field is cleared first. A second unbind then sees
        // null and throws IllegalStateException before touching any view.
        SuperLikeAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cv_item_usericon = null;
        target.tv_item_username = null;
        target.tv_item_time = null;
        target.tv_item_city = null;
        target.iv_me_sex = null;
        target.tv_me_age = null;
        target.ll_area_sexage = null;
    }
}

/*
 * Looks up the six view fields of RecommendUserAdapter.ViewHolder in a row by resource id, casting
 * each to its field type. unbind nulls the same six fields and can succeed only once per binding
 * object.
 */
package com.xys.groupsoc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class RecommendUserAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecommendUserAdapter.ViewHolder target;

    public RecommendUserAdapter$ViewHolder_ViewBinding(RecommendUserAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong type throws with the
        // quoted field text. The ids and field names, spelling included, must match both the row
        // layout and the holder.
        target.iv_findlove_iamge = Utils.findRequiredViewAsType(source, R.id.iv_findlove_iamge, "field 'iv_findlove_iamge'", ImageView.class);
        target.iv_findlove_name = Utils.findRequiredViewAsType(source, R.id.iv_findlove_name, "field 'iv_findlove_name'", TextView.class);
        target.tv_me_city = Utils.findRequiredViewAsType(source, R.id.tv_me_city, "field 'tv_me_city'", TextView.class);
        target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
        target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
        target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target before nulling the fields makes any second unbind call fail with
        // IllegalStateException.
        RecommendUserAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_findlove_iamge = null;
        target.iv_findlove_name = null;
        target.tv_me_city = null;
        target.tv_me_age = null;
        target.iv_me_sex = null;
        target.ll_area_sexage = null;
    }
}

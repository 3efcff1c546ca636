/*
 * Fills each view field of a CommentAdapter.ViewHolder by looking up its id in the row view and
 * casting it to the field's type. ButterKnife's findRequiredViewAsType fails with the quoted field
 * description if the id is missing or has the wrong type. unbind nulls every field and may run
 * only once.
 */
package com.xys.groupsoc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {

    private CommentAdapter.ViewHolder target;

    public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder viewHolder, View source) {
        this.target = viewHolder;
        // Ids and field names differ: cv_item_usericon fills iv_itemcom_icon, and tv_item_username
        // fills tv_comment_nickname.
        viewHolder.iv_itemcom_icon = Utils.findRequiredViewAsType(source, R.id.cv_item_usericon, "field 'iv_itemcom_icon'", ImageView.class);
        viewHolder.tv_comment_nickname = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_comment_nickname'", TextView.class);
        viewHolder.tv_comment_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tv_comment_content'", TextView.class);
        viewHolder.tv_comment_date = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'tv_comment_date'", TextView.class);
        viewHolder.tv_item_city = Utils.findRequiredViewAsType(source, R.id.tv_item_city, "field 'tv_item_city'", TextView.class);
        viewHolder.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
        viewHolder.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
        viewHolder.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommentAdapter.ViewHolder target = this.target;
        // A second unbind call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views are, so a later call fails fast.
        this.target = null;

        target.iv_itemcom_icon = null;
        target.tv_comment_nickname = null;
        target.tv_comment_content = null;
        target.tv_comment_date = null;
        target.tv_item_city = null;
        target.iv_me_sex = null;
        target.tv_me_age = null;
        target.ll_area_sexage = null;
    }


}

/*
 * Wires each view field of the dynamic-notification ViewHolder to a view found by id in an
 * inflated row, and clears those fields again on unbind. The constructor performs every lookup at
 * once, so the holder is usable as soon as it returns. unbind runs at most once: the first call
 * nulls the stored target and a second call throws.
 */
package com.xys.groupsoc.ui.adapter.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.CircleImageView;

public class DynamicNotifyAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder being bound; it stays set from construction until unbind, and null
     * afterwards marks the bindings as cleared.
     */
    private DynamicNotifyAdapter.ViewHolder target;

    public DynamicNotifyAdapter$ViewHolder_ViewBinding(DynamicNotifyAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the view to the given class; the quoted
        // field name is the text ButterKnife puts in its error when the view is absent or of
        // another type.
        target.cv_item_usericon = Utils.findRequiredViewAsType(source, R.id.cv_item_usericon, "field 'cv_item_usericon'", CircleImageView.class);
        target.tv_item_username = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_item_username'", TextView.class);
        target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
        target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
        target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
        target.tv_item_city = Utils.findRequiredViewAsType(source, R.id.tv_item_city, "field 'tv_item_city'", TextView.class);
        target.tv_item_time = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tv_item_time'", TextView.class);
        target.tv_item_replay = Utils.findRequiredViewAsType(source, R.id.tv_item_replay, "field 'tv_item_replay'", TextView.class);
        target.iv_item_centent = Utils.findRequiredViewAsType(source, R.id.iv_item_centent, "field 'iv_item_centent'", TextView.class);
        target.iv_item_dyimg = Utils.findRequiredViewAsType(source, R.id.iv_item_dyimg, "field 'iv_item_dyimg'", ImageView.class);
        target.tv_item_comment = Utils.findRequiredViewAsType(source, R.id.tv_item_comment, "field 'tv_item_comment'", TextView.class);
    }

    @Override
    public void unbind() {
        DynamicNotifyAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the row's views, so the holder no
        // longer keeps them reachable.
        target.cv_item_usericon = null;
        target.tv_item_username = null;
        target.iv_me_sex = null;
        target.ll_area_sexage = null;
        target.tv_me_age = null;
        target.tv_item_city = null;
        target.tv_item_time = null;
        target.tv_item_replay = null;
        target.iv_item_centent = null;
        target.iv_item_dyimg = null;
        target.tv_item_comment = null;
    }
}

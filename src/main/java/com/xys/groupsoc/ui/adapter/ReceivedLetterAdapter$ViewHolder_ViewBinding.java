/*
 * Looks up each view field of ReceivedLetterAdapter.ViewHolder in an inflated row by resource id,
 * casts it to the field's type, and releases those fields on unbind. The constructor fills all ten
 * fields in one pass. unbind nulls the same ten fields and drops the holder, and it can succeed
 * only once per binding object.
 */
package com.xys.groupsoc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class ReceivedLetterAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this object fills. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private ReceivedLetterAdapter.ViewHolder target;

    public ReceivedLetterAdapter$ViewHolder_ViewBinding(ReceivedLetterAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required. If the id is missing from the source view, or the found view is
        // not of the requested class, ButterKnife throws, and the quoted field text names which
        // field failed. The ids here must therefore exist in the row layout the adapter inflates.
        target.cv_item_usericon = Utils.findRequiredViewAsType(source, R.id.cv_item_usericon, "field 'cv_item_usericon'", ImageView.class);
        target.tv_item_username = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_item_username'", TextView.class);
        target.tv_item_title = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tv_item_title'", TextView.class);
        target.tv_item_text = Utils.findRequiredViewAsType(source, R.id.tv_item_text, "field 'tv_item_text'", TextView.class);
        target.tv_item_time = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tv_item_time'", TextView.class);
        target.tv_item_city = Utils.findRequiredViewAsType(source, R.id.tv_item_city, "field 'tv_item_city'", TextView.class);
        target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
        target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
        target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
        target.tv_item_readstate = Utils.findRequiredViewAsType(source, R.id.tv_item_readstate, "field 'tv_item_readstate'", TextView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local and the field is cleared before any view is nulled. A
        // repeated call then finds null and throws IllegalStateException instead of running the
        // clearing a second time.
        ReceivedLetterAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cv_item_usericon = null;
        target.tv_item_username = null;
        target.tv_item_title = null;
        target.tv_item_text = null;
        target.tv_item_time = null;
        target.tv_item_city = null;
        target.iv_me_sex = null;
        target.tv_me_age = null;
        target.ll_area_sexage = null;
        target.tv_item_readstate = null;
    }
}

/*
 * Connects LetterDetailActivity's annotated fields to views in the layout. The constructor looks
 * up each id under a root view and assigns the result to the matching field.
 * Utils.findRequiredViewAsType fails if a view is missing or has the wrong type. unbind reverses
 * this by nulling every field and the stored target.
 */
package com.xys.groupsoc.ui.activity.letter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class LetterDetailActivity_ViewBinding implements Unbinder {
    private LetterDetailActivity target;

    /**
     * Uses the activity window's decor view as the search root, so all views must be in the
     * content set on the window.
     */
    public LetterDetailActivity_ViewBinding(LetterDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LetterDetailActivity_ViewBinding(LetterDetailActivity target, View source) {
        this.target = target;

        target.tv_sendletter_title = Utils.findRequiredViewAsType(source, R.id.tv_sendletter_title, "field 'tv_sendletter_title'", TextView.class);
        target.tv_sendletter_content = Utils.findRequiredViewAsType(source, R.id.tv_sendletter_content, "field 'tv_sendletter_content'", TextView.class);
        target.cv_item_usericon = Utils.findRequiredViewAsType(source, R.id.cv_item_usericon, "field 'cv_item_usericon'", ImageView.class);
        target.tv_item_username = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_item_username'", TextView.class);
        target.tv_item_time = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tv_item_time'", TextView.class);
        target.tv_item_city = Utils.findRequiredViewAsType(source, R.id.tv_item_city, "field 'tv_item_city'", TextView.class);
        target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
        target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
        target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    }

    /**
     * Can run only once: target is cleared first, and a second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        LetterDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_sendletter_title = null;
        target.tv_sendletter_content = null;
        target.cv_item_usericon = null;
        target.tv_item_username = null;
        target.tv_item_time = null;
        target.tv_item_city = null;
        target.iv_me_sex = null;
        target.tv_me_age = null;
        target.ll_area_sexage = null;
    }
}

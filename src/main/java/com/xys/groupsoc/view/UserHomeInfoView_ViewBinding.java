/*
 * Binds UserHomeInfoView's seven fields by id, checking each view's type. No click listeners are
 * wired here, so unbind only clears the fields, and a second unbind throws because target is
 * already null.
 */
package com.xys.groupsoc.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class UserHomeInfoView_ViewBinding implements Unbinder {
    private UserHomeInfoView target;

    public UserHomeInfoView_ViewBinding(UserHomeInfoView target) {
        this(target, target);
    }

    public UserHomeInfoView_ViewBinding(UserHomeInfoView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the message names the field.
        target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
        target.wll_me_flag = Utils.findRequiredViewAsType(source, R.id.wll_me_flag, "field 'wll_me_flag'", WarpLinearLayout.class);
        target.sf_me_gift = Utils.findRequiredViewAsType(source, R.id.sf_me_gift, "field 'sf_me_gift'", SingleFloorView.class);
        target.tv_account_qq = Utils.findRequiredViewAsType(source, R.id.tv_account_qq, "field 'tv_account_qq'", TextView.class);
        target.tv_account_weixin = Utils.findRequiredViewAsType(source, R.id.tv_account_weixin, "field 'tv_account_weixin'", TextView.class);
        target.tv_me_weixin = Utils.findRequiredViewAsType(source, R.id.tv_me_weixin, "field 'tv_me_weixin'", TextView.class);
        target.tv_me_qq = Utils.findRequiredViewAsType(source, R.id.tv_me_qq, "field 'tv_me_qq'", TextView.class);
    }

    @Override
    public void unbind() {
        UserHomeInfoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_user_info = null;
        target.wll_me_flag = null;
        target.sf_me_gift = null;
        target.tv_account_qq = null;
        target.tv_account_weixin = null;
        target.tv_me_weixin = null;
        target.tv_me_qq = null;
    }
}

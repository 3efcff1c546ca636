/*
 * Supplies its layout to the base activity and, in initView, makes the bound right-hand image
 * visible; initData does nothing.
 */
package com.xys.groupsoc.ui.activity.paidplay;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;

public class PaidPlayDetailActivity extends BaseActivity {
    /**
     * Public key string whose value is its own name.
     */
    public static final String KeyPaidPlayDetailId = "KeyPaidPlayDetailId";

    @BindView(R.id.iv_item_rightimg)
    ImageView iv_item_rightimg;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_paid_play_detail;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        iv_item_rightimg.setVisibility(View.VISIBLE);
    }
}

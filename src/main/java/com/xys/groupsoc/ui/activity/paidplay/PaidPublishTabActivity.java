/*
 * Shows two PaidMyPublishFragment pages inside a TopExchangeView, built with arguments "0" and "1"
 * and given two top labels. The base activity's own header is turned off, and the left back
 * control of the TopExchangeView is enabled instead.
 */
package com.xys.groupsoc.ui.activity.paidplay;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.ui.fragment.paidplay.PaidMyPublishFragment;
import com.xys.groupsoc.view.TopExchangeView;

import java.util.ArrayList;
import java.util.List;

public class PaidPublishTabActivity extends BaseActivity {

    @BindView(R.id.tpv_paid_content)
    TopExchangeView tpv_paid_content;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_paid_publish_tab;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setHeadViewDisable();
        tpv_paid_content.setTopText("陪玩", "上门", false, false);
        tpv_paid_content.setLeftBackEnable();
        // The fragment at index 0 is built with argument "0" and is listed in the same order as
        // the first label passed to setTopText.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(PaidMyPublishFragment.newInstance("0"));
        fragmentList.add(PaidMyPublishFragment.newInstance("1"));
        tpv_paid_content.setFragment(fragmentList, this, 0);
    }
}

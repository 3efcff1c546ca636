/*
 * Hosts two PaidPlayHomeFragment pages under a TopExchangeView switcher. The pages are built in
 * onFirstVisibleToUser, not in initView or initData, which are empty. City changes from the
 * switcher go only to the second page.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.ui.fragment.paidplay.PaidPlayHomeFragment;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.view.TopExchangeView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *  陪玩界面，包括陪玩和上门
 * </pre>
 */
public class ServiceFragment extends  BaseFragment {
    
    
    /**
     * Bound view that shows the two tabs, holds the page fragments and reports city changes.
     */
    @BindView(R.id.tpv_paid_content)
    TopExchangeView tpv_paid_content;//顶部切换，更换城市
    
    
    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_serve;
    }
    
    @Override
    protected void initData() {
    }
    
    @Override
    protected void initView() {
    }
    
    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();
        LogUtil.e(TAG, "onFirstVisibleToUser");
        tpv_paid_content.setTopText("陪玩", "上门", false, true);
        // The list order is the page order given to setFragment: the first page is created with
        // "0", the second with "1".
        List<Fragment> mList = new ArrayList<>();
        mList.add(PaidPlayHomeFragment.newInstance("0"));
        PaidPlayHomeFragment nearbyFragment = PaidPlayHomeFragment.newInstance("1");
        mList.add(nearbyFragment);
        tpv_paid_content.setFragment(mList, this);
        tpv_paid_content.setOnCityChangeListener(new TopExchangeView.OnCityChangeListener() {
            @Override
            public void onChange(String city) {
                // nearbyFragment is effectively final, which lets the anonymous listener capture
                // it; only this page receives onCityChange.
                if (nearbyFragment != null) {
                    nearbyFragment.onCityChange(city);
                }
            }
        });
    }
}

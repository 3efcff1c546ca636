/*
 * Shows a two-page swipeable list of users, city first and country second, with a filter button in
 * the title bar. initView builds one UserListFragment per area type, gives the same title array to
 * the tab row and the pager adapter, and links them. The filter button opens
 * FindLoveFilterActivity for a result. When that screen returns RESULT_OK, only the city fragment,
 * kept in mCityUserFragment, is told to reload.
 */
package com.xys.groupsoc.ui.activity.findlove;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.parm.FindLoveParm;
import com.xys.groupsoc.ui.adapter.ViewPageFragmentPagerAdapter;
import com.xys.groupsoc.ui.fragment.findlove.UserListFragment;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FindLoveActivity extends BaseActivity {
    /**
     * Request code for the filter screen. onActivityResult matches on it, so it must stay distinct
     * from any other request code this activity starts with.
     */
    private static final int requestCode_FindLoveFilterActivity = 300;//跳转fillter界面的请求码

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    @BindView(R.id.vp_top_fragment)
    ViewPager vp_top_fragment;
    /**
     * Kept so onActivityResult can reach the first page. It is set in initView and stays null
     * until then, hence the null check before use.
     */
    private UserListFragment mCityUserFragment;//同城fragment

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_find_love;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setCenterText("相遇");
        setLeftImage(R.drawable.back_normal);
        setRightImage(R.drawable.icon_filter);
        getIv_base_rightimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.showActivityForResult(FindLoveActivity.this, FindLoveFilterActivity.class, requestCode_FindLoveFilterActivity);
            }
        });


        //初始化fragment
        List<Fragment> fragmentList = new ArrayList<>();
        // Index 0 is the city list and index 1 the country list, matching the order of tabTitles
        // below.
        fragmentList.add(mCityUserFragment = UserListFragment.newInstance(FindLoveParm.QueryAreaType.city.value));
        fragmentList.add(UserListFragment.newInstance(FindLoveParm.QueryAreaType.country.value));

        //初始化top tab
        String[] tabTitles = new String[]{"同城","全国"};
        addTabToTabLayout(tabTitles);


        //初始化viewpage
        ViewPageFragmentPagerAdapter viewPageFragmentPagerAdapter = new ViewPageFragmentPagerAdapter(getSupportFragmentManager());
        viewPageFragmentPagerAdapter.addTitlesAndFragments(tabTitles, fragmentList);
        vp_top_fragment.setAdapter(viewPageFragmentPagerAdapter);
        // This links the tab row to the pager, so tab taps switch pages and swipes move the tab
        // indicator.
        tab_layout.setupWithViewPager(vp_top_fragment);
    }

    //添加tab
    private void addTabToTabLayout(String[] tabTitles) {
        for (String title : tabTitles) {
            TabLayout.Tab tab = tab_layout.newTab();
            tab.setText(title);
            tab_layout.addTab(tab);
        }
    }

    /**
     * 用于接受筛选界面返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e(TAG,"requestCode:"+requestCode+",resultCode:"+resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            //筛选界面返回
            case requestCode_FindLoveFilterActivity:
                if (resultCode == Activity.RESULT_OK) {
                    //重新加载
                    ToastUtil.showToast("结果");
                    if (mCityUserFragment != null) {
                        // The filter screen returns no Intent data, only RESULT_OK after saving
                        // its config through CacheUtil. So this call passes an empty string rather
                        // than a value read from data.
                        mCityUserFragment.onCityChange("");
                    }
                }
                break;
        }
    }
}

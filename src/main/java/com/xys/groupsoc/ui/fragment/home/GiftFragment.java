/*
 * Shows today's and yesterday's gift rankings as two tabbed pager pages, built only on first
 * visibility. The titles are added as tabs, the same titles and pages go into a pager adapter in
 * matching order, and the tab bar is then linked to the pager.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.ui.adapter.ViewPageFragmentPagerAdapter;
import com.xys.groupsoc.ui.fragment.gift.TodayGiftRankFragment;
import com.xys.groupsoc.ui.fragment.gift.YesterdayGiftRankFragment;

import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.vp_top_fragment)
    ViewPager vp_top_fragment;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_gift;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();

        // 实例化对应类型的子fragment
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TodayGiftRankFragment());
        fragments.add(new YesterdayGiftRankFragment());
        // Title k labels fragments.get(k), so both lists must keep the same length and order.
        String[] fragmentTitles = {"今日", "昨日"};
        addTabToTabLayout(fragmentTitles);
        // 创建adapter，把所有fragment传进去

        ViewPageFragmentPagerAdapter adapter = new ViewPageFragmentPagerAdapter(getChildFragmentManager());
        adapter.addTitlesAndFragments(fragmentTitles, fragments);
        vp_top_fragment.setAdapter(adapter);

        // Linking the tab bar to the pager makes tab taps and page swipes follow each other.
        tab_layout.setupWithViewPager(vp_top_fragment);

    }

    /**
     * 给TabLayout添加titles
     */
    private void addTabToTabLayout(String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tab_layout.newTab();
            tab.setText(titles[i]);
            tab_layout.addTab(tab);
        }
    }

}

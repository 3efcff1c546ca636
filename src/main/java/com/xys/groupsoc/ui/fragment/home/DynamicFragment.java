/*
 * Hosts three dynamic-feed lists as swipeable pages under a tab bar. Nothing is built until
 * onFirstVisibleToUser. That method registers on the EventBus, creates the three
 * DynamicListFragment pages and their titles, and gives them to a pager adapter. It then sets up a
 * listener that puts a custom TextView on the selected tab, and finally links the tab bar to the
 * pager. A BynamicIndexChangeEvent moves the pager to a given page, and activity results are
 * forwarded to the first page only.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.BynamicIndexChangeEvent;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.ui.adapter.ViewPageFragmentPagerAdapter;
import com.xys.groupsoc.ui.fragment.dynamic.DynamicListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.vp_top_fragment)
    ViewPager vp_top_fragment;

    /**
     * Kept apart from the other pages so onActivityResult can forward results to it; it stays null
     * until the fragment is first shown.
     */
    private DynamicListFragment mDynamicFragment;

    /**
     * Shared by onFirstVisibleToUser and addTabToTabLayout, so it must be assigned before any tabs
     * are added.
     */
    private TabLayout.OnTabSelectedListener mTabLayoutListener;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_dynamic_list;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results can arrive before the fragment was ever shown, when the page does not exist yet.
        if (mDynamicFragment != null) {
            mDynamicFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in onFirstVisibleToUser, so the bus no longer delivers index
        // events to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFirstVisibleToUser() {

        EventBus.getDefault().register(this);

        // 实例化对应类型的子fragment集合
        List<Fragment> fragments = new ArrayList<>();

        // 实例化对应类型的子fragment的title集合
        List<String> fragmentTitles = new ArrayList<>();

        // 创建标题
        fragmentTitles.add("推荐");
        fragmentTitles.add("同城");
        fragmentTitles.add("喜欢");

        // 创建fragment
        mDynamicFragment = DynamicListFragment.newInstance(DynamicListFragment.dynamicTypeAll);
        fragments.add(mDynamicFragment);
        fragments.add(DynamicListFragment.newInstance(DynamicListFragment.dynamicTypeCity));
        fragments.add(DynamicListFragment.newInstance(DynamicListFragment.dynamicTypeFollow));

        // toArray keeps list order, so titles[k] names fragments.get(k).
        String[] titles = new String[fragmentTitles.size()];
        fragmentTitles.toArray(titles);

        // 创建adapter，把所有fragment传进去
        ViewPageFragmentPagerAdapter adapter = new ViewPageFragmentPagerAdapter(getChildFragmentManager());
        adapter.addTitlesAndFragments(titles, fragments);
        vp_top_fragment.setAdapter(adapter);

        vp_top_fragment.setCurrentItem(0);
        // 实例化TabLayout点击之后的监听
        mTabLayoutListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = new TextView(getActivity());
                // With COMPLEX_UNIT_PX, applyDimension returns 24 unchanged, so the label text
                // size is 24sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 24, getResources().getDisplayMetrics()));
                textView.setTextColor(getResources().getColor(R.color.app_main_black));
                textView.setText(tab.getText());
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view brings back the tab's default text display.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };


        // 给TabLayout添加titles
        addTabToTabLayout(1, titles);
        // 设置TabLayout的点击监听
        tab_layout.setOnTabSelectedListener(mTabLayoutListener);

        tab_layout.setupWithViewPager(vp_top_fragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomIndexChangeEvent(BynamicIndexChangeEvent event) {
        // event.index is used directly as a page index, so values 0 to 2 select one of the three
        // pages.
        vp_top_fragment.setCurrentItem(event.index);
    }

    /**
     * 给TabLayout添加titles
     */
    private void addTabToTabLayout(int pos, String[] titles) {
        // Each title becomes one tab. Only the tab at index pos goes through onTabSelected; every
        // other tab goes through onTabUnselected.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tab_layout.newTab();
            tab.setText(titles[i]);
            tab_layout.addTab(tab);
            if (i == pos) {
                mTabLayoutListener.onTabSelected(tab);
            } else {
                mTabLayoutListener.onTabUnselected(tab);
            }
        }
    }

    /**
     * 给TabLayout添加titles
     */
    private void addTabToTabLayout(String[] titles) {
        // Adds plain text tabs without calling the selection listener.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tab_layout.newTab();
            tab.setText(titles[i]);
            tab_layout.addTab(tab);

        }
    }

}

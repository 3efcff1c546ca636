/*
 * Shows a circle screen titled from the intent, with a two-page ViewPager: a circle user list at
 * country scope and the full dynamic list. Tabs are styled by one listener: a selected tab gets a
 * custom 24sp black TextView and an unselected one drops its custom view. initView first adds the
 * tabs and styles them by calling that listener directly. Only then does it register the listener
 * and link the TabLayout to the pager.
 */
package com.xys.groupsoc.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.parm.FindLoveParm;
import com.xys.groupsoc.ui.adapter.ViewPageFragmentPagerAdapter;
import com.xys.groupsoc.ui.fragment.dynamic.DynamicListFragment;
import com.xys.groupsoc.ui.fragment.findlove.IntCircleUserFragment;

import java.util.ArrayList;
import java.util.List;

public class CircleHomeActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.vp_top_fragment)
    ViewPager vp_top_fragment;
    /**
     * Built in initView and used both directly by addTabToTabLayout and as the TabLayout's
     * registered listener.
     */
    private TabLayout.OnTabSelectedListener mTabLayoutListener;
    /**
     * Holds the dynamic list page once initView has created it.
     */
    private DynamicListFragment mDynamicFragment;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_circle_home;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The circleName extra becomes the center title.
        String areaName = getIntent().getStringExtra("circleName");
        getIntent().getIntExtra("circleId", 0);
        setCenterText(areaName);

        List<Fragment> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("圈子");
        titles.add("动态");

        // Pages must be in the same order as titles: index 0 is the circle user list, index 1 the
        // full dynamic list.
        list.add(IntCircleUserFragment.newInstance(FindLoveParm.QueryAreaType.country.value));
        list.add(mDynamicFragment = DynamicListFragment.newInstance(DynamicListFragment.dynamicTypeAll));

        String[] titleArray = new String[titles.size()];
        titles.toArray(titleArray);
        ViewPageFragmentPagerAdapter mViewPageFragmentPagerAdapter = new ViewPageFragmentPagerAdapter(getSupportFragmentManager());
        mViewPageFragmentPagerAdapter.addTitlesAndFragments(titleArray, list);
        vp_top_fragment.setAdapter(mViewPageFragmentPagerAdapter);
        vp_top_fragment.setCurrentItem(0);

        mTabLayoutListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView view = new TextView(CircleHomeActivity.this);
                // applyDimension with COMPLEX_UNIT_PX returns 24 unchanged, so the selected tab
                // text is set to 24sp.
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 24,
                        getResources().getDisplayMetrics()));
                view.setTextColor(getResources().getColor(R.color.app_main_black));
                view.setText(tab.getText());
                tab.setCustomView(view);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view brings back the tab's default text display.
                tab.setCustomView((View) null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        // Here 1 is the index styled as selected and tab 0 gets the unselected treatment, before
        // the listener is registered.
        addTabToTabLayout(1, titleArray);
        tab_layout.setOnTabSelectedListener(mTabLayoutListener);
        tab_layout.setupWithViewPager(vp_top_fragment);
    }

    /**
     * Adds tabs with their titles only, with no selection styling.
     */
    private void addTabToTabLayout(String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tab_layout.newTab();
            tab.setText(titles[i]);
            tab_layout.addTab(tab);
        }
    }

    /**
     * Calls the listener by hand, so mTabLayoutListener must already be assigned; tab currentCount
     * is styled as selected and every other tab as unselected.
     */
    private void addTabToTabLayout(int currentCount, String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tab_layout.newTab();
            tab.setText(titles[i]);
            tab_layout.addTab(tab);
            if (i == currentCount) {
                mTabLayoutListener.onTabSelected(tab);
            } else {
                mTabLayoutListener.onTabUnselected(tab);
            }
        }
    }

}

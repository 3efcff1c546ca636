/*
 * Three-tab screen where parallel title and fragment lists feed an anonymous FragmentPagerAdapter.
 * TabLayout then reads its tab labels from that adapter's page titles.
 */
package com.xys.groupsoc.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.xys.groupsoc.R;

import java.util.ArrayList;

public class ViewPageScrollActivity extends FragmentActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private FragmentPagerAdapter mPageAdapter;

    /**
     * Index i of titleList labels fragmentList's fragment i; getCount uses titleList's size while
     * getItem indexes fragmentList, so both lists must be the same length.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_page_scroll);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // Clearing first keeps exactly three entries in each list.
        titleList.clear();
        titleList.add("标签一");
        titleList.add("标签二");
        titleList.add("标签三");

        fragmentList.clear();
        fragmentList.add(new TestOneFragment());
        fragmentList.add(new TestOneFragment());
        fragmentList.add(new TestOneFragment());

        mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the item id, so each page keeps the same fragment
                // identity across rebinds.
                return position;
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        };
        viewPager.setAdapter(mPageAdapter);
        // Must follow setAdapter; it creates one tab per page, labelled by getPageTitle, for
        // example tab 0 is "标签一".
        tabLayout.setupWithViewPager(viewPager);

    }


}

/*
 * Feeds a ViewPager from two parallel collections, fragments and tab titles, both handed in
 * through addTitlesAndFragments, which must run before the pager first asks for the count. The
 * page count is taken from the titles array, so each title needs a fragment at the same index.
 */
package com.xys.groupsoc.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPageFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;//标题
    private List<Fragment> fragments;//对应的fragment

    public ViewPageFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addTitlesAndFragments(String[] titles, List<Fragment> fragments) {
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public long getItemId(int position) {
        // The fragment's hashCode serves as the item id, which FragmentPagerAdapter uses to tag
        // and find the fragment it already added.
        return fragments.get(position).hashCode();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

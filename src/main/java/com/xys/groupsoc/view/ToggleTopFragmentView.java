/*
 * Builds a vertical layout with a top row holding a TabLayout and, below it, a ViewPager that
 * fills the remaining height. initDate links them through a fragment adapter: tab titles come from
 * that adapter, and tapping a tab turns the page. Page selections are then passed to an optional
 * index listener. Children are added in a fixed order, top bar first and pager second, and some
 * callers find the pager at child index 1.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.xys.groupsoc.ui.adapter.ViewPageFragmentPagerAdapter;

import java.util.List;

/**
 * Tabs over a pager of fragments, one tab per title.
 */
public class ToggleTopFragmentView extends LinearLayout {

    public interface OnPageIndexChangeListener {
        void onChange(int index);
    }

    /** The row holding the tabs. */
    protected LinearLayout mTopBar;
    /**
     * Shares the top row with any views a subclass appends after it.
     */
    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;
    /**
     * May be null; page changes are simply not reported then.
     */
    private OnPageIndexChangeListener mOnPageIndexChangeListener;

    public ToggleTopFragmentView(Context context) {
        super(context);
        init(context);
    }

    public ToggleTopFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToggleTopFragmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTopBar = new LinearLayout(context);
        mTopBar.setOrientation(HORIZONTAL);
        addView(mTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTabLayout = new TabLayout(context);
        // Zero width with weight 1 makes the tabs take whatever width later siblings in the row
        // leave over.
        mTopBar.addView(mTabLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mViewPager = new ViewPager(context);
        // FragmentPagerAdapter needs the pager's id as the pages' container id.
        mViewPager.setId(View.generateViewId());
        // Zero height with weight 1 lets the pager fill everything below the top bar.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Fires both for swipes and for setCurrentItem calls, including the one at the end of
        // initDate.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mOnPageIndexChangeListener != null) {
                    mOnPageIndexChangeListener.onChange(position);
                }
            }
        });
    }

    /**
     * Starts on the first page.
     */
    public void initDate(FragmentActivity activity, List<Fragment> fragments, String[] titles) {
        initDate(activity, fragments, titles, 0);
    }

    /**
     * The adapter must be set before setupWithViewPager so the tabs are built from its titles.
     * Selecting the page comes last, so the tab and the listener see the final index.
     */
    public void initDate(FragmentActivity activity, List<Fragment> fragments, String[] titles, int index) {
        ViewPageFragmentPagerAdapter adapter = new ViewPageFragmentPagerAdapter(activity.getSupportFragmentManager());
        adapter.addTitlesAndFragments(titles, fragments);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(index);
    }

    public void setOnPageIndexChangeListener(OnPageIndexChangeListener onPageIndexChangeListener) {
        this.mOnPageIndexChangeListener = onPageIndexChangeListener;
    }
}

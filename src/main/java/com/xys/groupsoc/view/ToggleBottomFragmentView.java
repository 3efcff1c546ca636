/*
 * Builds a vertical layout of a fragment container, a one-pixel divider and a row of tabs, and
 * keeps exactly one fragment shown. initData creates the tabs and adds all fragments in one
 * transaction, hiding all but the first. switchTo swaps the hidden and shown pair and flips their
 * menu and visibility hints. EventBus registration follows attach and detach, and unread counts
 * reach the badge on the main thread.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.ImMessageEvent;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's page area with a bottom tab bar: one tab per fragment, one fragment shown at a
 * time. Switching tabs hides and shows the fragments and sets their user-visible hint, so
 * BaseFragment's visibility callbacks run. While attached, the conversation page's unread count
 * (ImMessageEvent) shows as a badge on the 消息 tab.
 */
public class ToggleBottomFragmentView extends LinearLayout {

    private FrameLayout mContainer;
    private LinearLayout mTabBar;
    private final List<View> mTabs = new ArrayList<>();
    private List<Fragment> mFragments;
    private FragmentActivity mActivity;
    /**
     * -1 until initData runs; afterwards, the index of the shown fragment.
     */
    private int mCurrentIndex = -1;
    /** The 消息 tab (the conversation page). */
    private static final int MSG_TAB_INDEX = 3;
    private TextView mMsgBadge;

    public ToggleBottomFragmentView(Context context) {
        super(context);
        init(context);
    }

    public ToggleBottomFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToggleBottomFragmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mContainer = new FrameLayout(context);
        // Fragment transactions address the container by id, so a container created in code needs
        // a generated one.
        mContainer.setId(View.generateViewId());
        // A height of 0 with weight 1 lets the page area fill whatever space the divider and tab
        // bar leave.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        mTabBar = new LinearLayout(context);
        mTabBar.setOrientation(HORIZONTAL);
        mTabBar.setBackgroundColor(Color.WHITE);
        addView(mTabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds every fragment to the page area and shows the first one.
     */
    public void initData(List<Fragment> fragments, int[] iconResIds, String[] titles, FragmentActivity activity) {
        // iconResIds and titles need at least as many entries as fragments, since the same loop
        // indexes all three. Each call appends another set of tabs, so it expects one call per
        // view.
        mFragments = fragments;
        mActivity = activity;
        int padding = ScreenUtils.dipToPixels(getContext(), 5);
        for (int i = 0; i < fragments.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(iconResIds[i]);
            tab.addView(icon);
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER);
            // The title must stay the tab's second child, because setTabSelected reads it with
            // getChildAt(1).
            tab.addView(title);
            // Only the fourth tab gets the badge, placed below its title.
            if (i == MSG_TAB_INDEX) {
                mMsgBadge = new TextView(getContext());
                mMsgBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                mMsgBadge.setTextColor(Color.WHITE);
                mMsgBadge.setBackgroundColor(Color.RED);
                mMsgBadge.setVisibility(GONE);
                tab.addView(mMsgBadge);
            }
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTo(index);
                }
            });
            mTabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tab);
        }

        // All pages are added in one transaction, so every fragment exists from the start and
        // switching only hides and shows them.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i != 0) {
                // As FragmentPagerAdapter does for pages that are not current.
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
            transaction.add(mContainer.getId(), fragment);
            if (i != 0) {
                transaction.hide(fragment);
            }
        }
        // State loss is allowed so the commit still goes through if the activity has already saved
        // its state.
        transaction.commitAllowingStateLoss();
        mCurrentIndex = 0;
        setTabSelected(0);
        // The first page becomes visible once its view exists (after the activity has started).
        post(new Runnable() {
            @Override
            public void run() {
                // Skipped if another tab was chosen before this ran, or if the activity is
                // finishing.
                if (mCurrentIndex == 0 && !mActivity.isFinishing()) {
                    mFragments.get(0).setUserVisibleHint(true);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means events reach the view only while
        // it is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /** The unread count: shown on the 消息 tab, hidden at 0. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImMessageEvent event) {
        // The text is set even for 0, but the badge is then hidden.
        mMsgBadge.setText(String.valueOf(event.count));
        mMsgBadge.setVisibility(event.count > 0 ? VISIBLE : GONE);
    }

    private void switchTo(int index) {
        // Tapping the tab that is already shown does nothing, and the null check covers calls made
        // before initData.
        if (index == mCurrentIndex || mFragments == null) {
            return;
        }
        Fragment old = mFragments.get(mCurrentIndex);
        Fragment target = mFragments.get(index);
        mActivity.getSupportFragmentManager().beginTransaction()
                .hide(old)
                .show(target)
                .commitAllowingStateLoss();
        // Runs the hide and show now, so the fragments are already hidden or shown when the hint
        // callbacks below fire.
        mActivity.getSupportFragmentManager().executePendingTransactions();
        // The old page's hints go off before the new page's go on, so two pages are never marked
        // visible at the same time.
        old.setMenuVisibility(false);
        old.setUserVisibleHint(false);
        target.setMenuVisibility(true);
        target.setUserVisibleHint(true);
        mCurrentIndex = index;
        setTabSelected(index);
    }

    private void setTabSelected(int index) {
        // Only the title colour is set directly: the selected colour comes from the app resources,
        // and the others use one fixed grey.
        int selectedColor = ResourcesUtil.getColor(R.color.app_main_color);
        for (int i = 0; i < mTabs.size(); i++) {
            LinearLayout tab = (LinearLayout) mTabs.get(i);
            boolean selected = i == index;
            // The icons are selectors that follow the selected state.
            tab.setSelected(selected);
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? selectedColor : Color.parseColor("#999999"));
        }
    }
}

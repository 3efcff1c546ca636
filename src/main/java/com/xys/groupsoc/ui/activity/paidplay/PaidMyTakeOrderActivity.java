/*
 * Shows the invitations the user has received, as the same five-tab pager as PaidMyOrderActivity,
 * but every MeetMyOrderFragment gets the role value 2 instead of 1. initData creates the titles
 * and fragments in matching order and adds the tabs. It hands both lists to a
 * ViewPageFragmentPagerAdapter and ties the TabLayout to the ViewPager. initView sets the header
 * text and makes the back image finish the activity.
 */
package com.xys.groupsoc.ui.activity.paidplay;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.ui.adapter.ViewPageFragmentPagerAdapter;
import com.xys.groupsoc.ui.fragment.paidplay.MeetMyOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class PaidMyTakeOrderActivity extends BaseActivity {
    /**
     * Assigned by PaidMyTakeOrderActivity_ViewBinding from the activity layout, and reset to null
     * on unbind.
     */
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.vp_top_fragment)
    ViewPager vp_top_fragment;



    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_paid_my_take_order;
    }

    @Override
    protected void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        titleList.add("全部");
        titleList.add("已申请");
        titleList.add("待见面");
        titleList.add("已见面");
        titleList.add("已评价");
        // The titles and fragment lists must stay the same length and order. Index 0 gets a null
        // status for "全部", and indexes 1 to 4 get "1", "7", "3" and "4". The value 2 is shared by
        // all five tabs and is what separates this screen from the applied-for one.
        fragmentList.add(MeetMyOrderFragment.newInstance(null,  2));
        fragmentList.add(MeetMyOrderFragment.newInstance("1",  2));

        fragmentList.add(MeetMyOrderFragment.newInstance("7",  2));
        fragmentList.add(MeetMyOrderFragment.newInstance("3",  2));
        fragmentList.add(MeetMyOrderFragment.newInstance("4",  2));

        // The array is sized from titleList, so adding a title grows the tab count automatically.
        String[]  titles = new String[titleList.size()];
        titleList.toArray(titles);
        addTabToTabLayout(titles);

        // The same titles array feeds the adapter, so pager-created tabs match the manual labels.
        ViewPageFragmentPagerAdapter viewPageFragmentPagerAdapter = new ViewPageFragmentPagerAdapter(getSupportFragmentManager());
        viewPageFragmentPagerAdapter.addTitlesAndFragments(titles, fragmentList);

        vp_top_fragment.setAdapter(viewPageFragmentPagerAdapter);
        tab_layout.setupWithViewPager(vp_top_fragment);

    }

    /**
     * Adds one tab per title in order, so the tab at index i shows titles[i].
     */
    private void addTabToTabLayout(String[] titles) {
        for (int i = 0; i < titles.length; i++){
            TabLayout.Tab tab = tab_layout.newTab();
            tab.setText(titles[i]);
            tab_layout.addTab(tab);
        }
    }

    @Override
    protected void initView() {
        setCenterText("我收到的邀约");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}

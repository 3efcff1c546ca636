/*
 * Shows the invitations the user has applied for, as a five-tab pager in which every tab hosts a
 * MeetMyOrderFragment built with a status string and the role value 1. initData builds the titles
 * and fragments in matching order and adds the tabs. It then passes both to a
 * ViewPageFragmentPagerAdapter and links the TabLayout to the ViewPager. initView sets the header
 * text and makes the back image close the screen.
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

public class PaidMyOrderActivity extends BaseActivity {
    /**
     * Filled in by PaidMyOrderActivity_ViewBinding, so it is null before binding and after unbind.
     */
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.vp_top_fragment)
    ViewPager vp_top_fragment;



    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_paid_my_order;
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
        // Fragments pair with titles by index, so "全部" at index 0 gets a null status and "已申请" at
        // index 1 gets "1". Adding a title without its fragment would shift every label after it.
        // The second argument is 1 on every tab here, while PaidMyTakeOrderActivity passes 2.
        fragmentList.add(MeetMyOrderFragment.newInstance(null,  1));
        fragmentList.add(MeetMyOrderFragment.newInstance("1",  1));

        fragmentList.add(MeetMyOrderFragment.newInstance("7",  1));
        fragmentList.add(MeetMyOrderFragment.newInstance("3",  1));
        fragmentList.add(MeetMyOrderFragment.newInstance("4",  1));

        // toArray fills the presized array in place, so titles holds the five labels in list
        // order.
        String[]  titles = new String[titleList.size()];
        titleList.toArray(titles);
        addTabToTabLayout(titles);

        // The adapter receives the same titles array as the manual tabs, so the tabs created by
        // setupWithViewPager below carry identical labels.
        ViewPageFragmentPagerAdapter viewPageFragmentPagerAdapter = new ViewPageFragmentPagerAdapter(getSupportFragmentManager());
        viewPageFragmentPagerAdapter.addTitlesAndFragments(titles, fragmentList);

        vp_top_fragment.setAdapter(viewPageFragmentPagerAdapter);
        tab_layout.setupWithViewPager(vp_top_fragment);

    }

    /**
     * Appends one tab per title in array order, so tab i shows titles[i].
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
        setCenterText("我申请的邀约");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}

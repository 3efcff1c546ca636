/*
 * Builds the paid-play hall for one service type. It requests the hall's types and then creates
 * one PaidPlayFragment tab per type in a ViewPager linked to a TabLayout. A cached type list,
 * checked in initData, decides whether the loading dialog is shown. Each non-empty result is kept
 * in mPaidPlayTypeList so that onCityChange can rebuild the tabs. Every result, even an empty one,
 * is written back to the cache.
 */
package com.xys.groupsoc.ui.fragment.paidplay;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.PaidplayType;
import com.xys.groupsoc.presenter.paidplay.IQueryPaidPlayTypePresenter;
import com.xys.groupsoc.presenter.paidplay.impl.QueryPaidPlayTypePresenterImpl;
import com.xys.groupsoc.ui.activity.search.SearchActivity;
import com.xys.groupsoc.ui.adapter.ViewPageFragmentPagerAdapter;
import com.xys.groupsoc.ui.view.paidplay.IPaidPlayTypeView;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.CollectionUtils;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.GsonUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑基大厅的主页
 */
public class PaidPlayHomeFragment extends BaseFragment implements IPaidPlayTypeView {
    /**
     * This is a Class rather than a String; it is passed to LogUtil.e as the tag.
     */
    private static final Class<PaidPlayHomeFragment> TAG = PaidPlayHomeFragment.class;
    @BindView(R.id.empty_view)
    TextView empty_view;

    @BindView(R.id.tab_play_layout)
    TabLayout tab_play_layout;
    @BindView(R.id.vp_play_fragment)
    ViewPager vp_play_fragment;

    @BindView(R.id.rl_pair_search)
    RelativeLayout rl_pair_search;


    private IQueryPaidPlayTypePresenter mPaidPlayTypePresenter;
    /**
     * This holds the last non-empty type list and stays null until one has arrived.
     */
    private List<PaidplayType> mPaidPlayTypeList;
    private String mServiceType; //服务类型

    /**
     * True only when the cache held no types for this service type; showProgress and hideProgress
     * show the dialog only then.
     */
    boolean mIsFirstInit = false; //没有缓存的类型数据时,需要loading

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_paid_play_home;
    }

    /**
     * 初始化跑基大厅
     */
    public static PaidPlayHomeFragment newInstance(String serviceType) {
        PaidPlayHomeFragment fragment = new PaidPlayHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("serviceType", serviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mServiceType = getArguments().getString("serviceType");
        }
        mPaidPlayTypePresenter = new QueryPaidPlayTypePresenterImpl(this);
        // The query starts before the cache is checked, so any progress callback made during this
        // call sees mIsFirstInit still false.
        mPaidPlayTypePresenter.queryPaidPlayTypeList(mServiceType);

        List<PaidplayType> typeList = CacheUtil.getPaidplayTypeList(mServiceType);
        if (CollectionUtils.isEmpty(typeList)) {
            mIsFirstInit = true;
        }
    }

    @Override
    protected void initView() {
        rl_pair_search.setVisibility(View.GONE);
    }

    /**
     * 定位城市改变
     */
    public void onCityChange(String cityName) {
        // Ignored until a non-empty type list has arrived. Otherwise it rebuilds every tab with
        // new PaidPlayFragment instances.
        if (CollectionUtils.isEmpty(mPaidPlayTypeList)) {
            return;
        }
        setTopTypeData(mPaidPlayTypeList);
    }

    @OnClick({R.id.rl_pair_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pair_search:
                //搜索
                MobclickAgent.onEvent(getContext(), "102");
                IntentUtils.showActivity(getActivity(), SearchActivity.class);
                break;
        }
    }

    @Override
    public void onLoadPlayTypeSuccess(List<PaidplayType> paidPlayTypeList) {
        LogUtil.e(TAG, "onLoadPlayTypeSuccess:" + GsonUtil.toJson(paidPlayTypeList));
        // A null or empty result keeps the current tabs, but the cache is still overwritten with
        // it.
        if (!CollectionUtils.isEmpty(paidPlayTypeList)) {
            mPaidPlayTypeList = paidPlayTypeList; //保存起来,用于位置改变时刷新
            setTopTypeData(paidPlayTypeList);
        }
        CacheUtil.savePaidplayTypeList(paidPlayTypeList, mServiceType);
    }

    @Override
    public void showProgress() {
        if (mIsFirstInit) {
            DialogUtil.showDialog("加载中", getActivity());
        }
    }

    @Override
    public void hideProgress() {
        if (mIsFirstInit) {
            DialogUtil.hideDialog(getActivity());
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * 设置头部分类类型的数据
     */
    private void setTopTypeData(List<PaidplayType> paidPlayTypeList) {
        //设置周边跑基的类型
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        for (PaidplayType playType : paidPlayTypeList) {
            // Each tab fragment receives its type plus this page's service type.
            fragmentList.add(PaidPlayFragment.newInstance(playType.type, mServiceType));
            titleList.add(playType.label);
        }

        // titles keeps the same order as fragmentList, so the title at index i belongs to the
        // fragment at index i.
        String[] titles = new String[titleList.size()];
        titleList.toArray(titles);

        addTabToTabLayout(titles);

        ViewPageFragmentPagerAdapter adapter = new ViewPageFragmentPagerAdapter(getChildFragmentManager());
        adapter.addTitlesAndFragments(titles, fragmentList);

        vp_play_fragment.setAdapter(adapter);
        // Keeps one page on each side of the current page alive.
        vp_play_fragment.setOffscreenPageLimit(1);

        // setupWithViewPager fills the tab strip again from the pager adapter's page count and
        // titles.
        tab_play_layout.setupWithViewPager(vp_play_fragment);

    }


    /**
     * 为TabLayout添加Tab
     */
    private void addTabToTabLayout(String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            // Adds one tab per title, in order, to the tabs already in the layout.
            TabLayout.Tab tab = tab_play_layout.newTab();
            tab.setText(titles[i]);
            tab_play_layout.addTab(tab);
        }
    }

    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();
        LogUtil.e(TAG, "onFirstVisibleToUser");
    }


}

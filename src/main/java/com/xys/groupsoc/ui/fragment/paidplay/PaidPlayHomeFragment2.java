/*
 * Shows paid-play categories for one service type as tabs over a ViewPager of child pages.
 * initData reads the service type from the arguments and asks the presenter for the category list.
 * It also flags a first load when the cache holds no list for that type. The presenter answers
 * through showProgress, hideProgress, showToast and onLoadPlayTypeSuccess. A non-empty result is
 * kept in mPaidPlayTypeList and turned into one PaidPlayFragment per category by setTopTypeData,
 * which onCityChange also reruns, and the received list is then cached under the service type.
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

public class PaidPlayHomeFragment2 extends BaseFragment implements IPaidPlayTypeView{

    /**
     * Class object used as the log tag for the LogUtil calls.
     */
    private static final Class<PaidPlayHomeFragment2> TAG = PaidPlayHomeFragment2.class ;

    @BindView(R.id.tab_play_layout2)
    TabLayout tab_play_layout2  ;//分类
    @BindView(R.id.vp_play_fragment2)
    ViewPager vp_play_fragment2  ;

    @BindView(R.id.empty_view)
    TextView empty_view ;
    @BindView(R.id.rl_pair_search)
    RelativeLayout rl_pair_search;

    /**
     * Created in initData with this fragment passed in as the view that receives the results.
     */
    private IQueryPaidPlayTypePresenter mPaidPlayTypePresenter ;

    /**
     * Read from the arguments in initData and null when none were set; used for the query, as the
     * cache key and for every child page.
     */
    private String mServiceType ;

    /**
     * Last non-empty category list; stays null until the first non-empty result, which
     * onCityChange checks before rebuilding.
     */
    private List<PaidplayType> mPaidPlayTypeList ;

    /**
     * True only when initData found no cached list for mServiceType, so the loading dialog appears
     * only when there is nothing cached to show.
     */
    boolean mIsFirstInit = false ;


    /**
     * 把分类标题添加到TabLayout
     *
     * @param PaidPlayTypeList       分类标题
     */
    private void addTabToTabLayout( String[] PaidPlayTypeList ) {

        // One tab per title, appended in array order after any tabs already present.
        for(int i=0;i<PaidPlayTypeList.length;i++){
            TabLayout.Tab tab = tab_play_layout2.newTab();
            tab.setText(PaidPlayTypeList[i]);
            tab_play_layout2.addTab(tab);
        }

    }


    /**
     * Stores serviceType in the arguments bundle under the "serviceType" key that initData reads
     * back.
     */
    public static PaidPlayHomeFragment2 newInstance(String serviceType){
        PaidPlayHomeFragment2 paidPlayHomeFragment = new PaidPlayHomeFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("serviceType" , serviceType);
        paidPlayHomeFragment.setArguments(bundle);
        return paidPlayHomeFragment ;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_paid_play_home2;
    }

    @Override
    protected void initView() {
        // The search entry is hidden here, so its click handler cannot be reached while it stays
        // gone.
        rl_pair_search.setVisibility(View.GONE);
    }



    @Override
    protected void initData() {
        if(getArguments() != null){
            mServiceType = getArguments().getString("serviceType");
        }

        // The query runs on every init; the cache check below only decides whether the loading
        // dialog is shown.
        mPaidPlayTypePresenter = new QueryPaidPlayTypePresenterImpl(this);
        mPaidPlayTypePresenter.queryPaidPlayTypeList(mServiceType);

        if(CollectionUtils.isEmpty(CacheUtil.getPaidplayTypeList(mServiceType))){
            mIsFirstInit = true ;
        }

    }

    /**
     * The city value is not used; the pages are rebuilt from the held category list, giving new
     * child fragments with the same types and service type.
     */
    public void onCityChange(String city) {
        // 分类数据尚未加载时无需刷新
        if(mPaidPlayTypeList == null){
            return;
        }
        setTopTypeData(mPaidPlayTypeList);

    }

    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();
        LogUtil.e(TAG, "onFirstVisibleToUser");
    }


    @OnClick({ R.id.rl_pair_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pair_search:
                // Reports analytics event "102" before opening SearchActivity.
                MobclickAgent.onEvent(getContext(), "102");
                IntentUtils.showActivity(getActivity() , SearchActivity.class);
                break;
        }
    }

    @Override
    public void onLoadPlayTypeSuccess(List<PaidplayType> PaidplayTypeList) {
        LogUtil.e(TAG, "onLoadPlayTypeSuccess:" + GsonUtil.toJson(PaidplayTypeList));
        //设置分类数据
        if(!CollectionUtils.isEmpty(PaidplayTypeList)){//数据正常
            mPaidPlayTypeList = PaidplayTypeList ;
            setTopTypeData(PaidplayTypeList);
        }
        // Saves the list as received, even an empty or null one, under mServiceType; this happens
        // after the tabs are built.
        CacheUtil.savePaidplayTypeList(PaidplayTypeList ,mServiceType);
    }


    /**
     * Builds parallel lists, so page i and title i come from the same PaidplayType: its type and
     * mServiceType go to the page and its label becomes the title. For example, two types labelled
     * A and B give two pages with titles {"A","B"}.
     */
    private void setTopTypeData(List<PaidplayType> PaidplayTypeList){
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> strListNames = new ArrayList<>();

        for(PaidplayType paidplayType : PaidplayTypeList){
            fragmentList.add(PaidPlayFragment.newInstance(paidplayType.type , mServiceType));
            strListNames.add(paidplayType.label);
        }

        // The array is sized from the list so that toArray fills it in place.
        String[] titles = new String[strListNames.size()];
        strListNames.toArray(titles);

        addTabToTabLayout(titles);

        // The child fragment manager scopes the pages to this fragment.
        ViewPageFragmentPagerAdapter mViewPageFragmentPagerAdapter = new ViewPageFragmentPagerAdapter(getChildFragmentManager());
        mViewPageFragmentPagerAdapter.addTitlesAndFragments(titles , fragmentList);
        vp_play_fragment2.setAdapter(mViewPageFragmentPagerAdapter);
        // Keeps one page on each side of the current one alive.
        vp_play_fragment2.setOffscreenPageLimit(1);

        //设置tab与viewpagerfragment绑定
        tab_play_layout2.setupWithViewPager(vp_play_fragment2);
    }



    /**
     * Shows the dialog only for an uncached first load; later loads refresh without it.
     */
    @Override
    public void showProgress() {
        if(mIsFirstInit){
            DialogUtil.showDialog("加载中" , getActivity());
        }
    }

    /**
     * Uses the same flag as showProgress, so hiding is attempted under the same condition that
     * showing used.
     */
    @Override
    public void hideProgress() {
        if(mIsFirstInit){
            DialogUtil.hideDialog(getActivity());
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }
}

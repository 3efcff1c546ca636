/*
 * Drives a pairing home screen with a top info strip, a pair-activity card, and a scrolling grid
 * of find-love users that pages by scroll position. initData creates both presenters, requests the
 * last activity, the top info and the first user page, and then paints cached top entries. User
 * results are cached, copied into mUserList and shown through one adapter that keeps that list.
 * Reaching the scroll end requests the next page, and onLoadMoreStart and onLoadMoreEnd drive the
 * footer text. mIsPairResultReadChanged ties onButtonClickPairResult to a single reload of the
 * last activity in onResume.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.HomeInfoEntry;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.bean.pair.ActivityResult;
import com.xys.groupsoc.bean.pair.PairActivity;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.HomeMatchInfoResult;
import com.xys.groupsoc.http.entity.OnlineCPHomeActivityResult;
import com.xys.groupsoc.http.parm.FindLoveParm;
import com.xys.groupsoc.presenter.findlove.FindLovePresentImpl;
import com.xys.groupsoc.presenter.pair.AppHomePresentImpl;
import com.xys.groupsoc.ui.activity.findlove.IFindLoveView;
import com.xys.groupsoc.ui.activity.pair.IPairHomeVIew;
import com.xys.groupsoc.ui.activity.search.SearchActivity;
import com.xys.groupsoc.ui.adapter.FindLoveListDataAdapter;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.view.CPView;
import com.xys.groupsoc.view.CustomScrollView;
import com.xys.groupsoc.view.HomeTopView;
import com.xys.groupsoc.view.MultiLineGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 配对
 */
public class PairFragment_1 extends
        BaseFragment implements IPairHomeVIew, IFindLoveView {
    
    private static final String TAG = "PairFragment_1";
    private AppHomePresentImpl mPairHomePresent;
    private FindLovePresentImpl mFindLovePresent;
    /**
     * Set by onButtonClickPairResult and cleared by onResume after the reload.
     */
    private boolean mIsPairResultReadChanged = false;
    
    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.gv_home_list)
    MultiLineGridView gv_home_list;
    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;
    @BindView(R.id.cv_pair_cp)
    CPView cv_pair_cp;
    @BindView(R.id.rl_pair_search)
    RelativeLayout rl_pair_search;
    
    //首页顶部信息
    @BindView(R.id.htv_pair_top)
    HomeTopView htv_pair_top;
    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;
    
    /**
     * The adapter holds this same list object, so the field is never reassigned; updates clear and
     * refill it instead.
     */
    private List<User> mUserList = new ArrayList<>();
    /**
     * Created on the first non-empty result; later results only notify it.
     */
    private FindLoveListDataAdapter findloveListDataAdapter;
    
    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_pair_1;
    }
    
    @Override
    protected void initData() {
        mPairHomePresent = new AppHomePresentImpl(this);
        mFindLovePresent = new FindLovePresentImpl(this);
        mPairHomePresent.loadLastPairActivity();
        mPairHomePresent.loadTopInfo();
        // The first argument is false here and on refresh, and true from the scroll-end listener.
        // Every call uses the cityAccurate area type.
        mFindLovePresent.loadFindloveUserList(false, FindLoveParm.QueryAreaType.cityAccurate.value);
        loadCache();
    }
    
    
    /**
     * Reads CacheUtil.getPairTopInfo, a different cache entry from the one PairFragment uses. A
     * null or empty result leaves the strip alone.
     */
    private void loadCache() {
        List<HomeInfoEntry> entryList = CacheUtil.getPairTopInfo();
        if (entryList != null && entryList.size() > 0) {
            htv_pair_top.setData(entryList);
        }
    }
    
    
    @Override
    protected void initView() {
        
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            
            @Override
            public void onRefresh() {
                mPairHomePresent.loadLastPairActivity();
                mPairHomePresent.loadTopInfo();
                mFindLovePresent.loadFindloveUserList(false, FindLoveParm.QueryAreaType.cityAccurate.value);
                // Hides the footer so an old loading or end-of-list text does not stay under the
                // refreshed list.
                tv_pair_loading.setVisibility(View.GONE);
            }
        });
        // The card has two click paths: its action button passes the current join state to
        // onPairViewActionClick, while the card's own click listener calls performActionClick.
        cv_pair_cp.setOnActionButtonClick(new CPView.OnActionButtonClick() {
            @Override
            public void onClick(PairActivity.ActivityJoinState joinState) {
                mPairHomePresent.onPairViewActionClick(joinState, getActivity());
            }
        });
        cv_pair_cp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPairHomePresent.performActionClick(getActivity());
            }
        });
        // Scrolling to the end asks for the next page with the load-more flag set to true;
        // scrolling to the top does nothing.
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {//滚动到底部自动加载
                mFindLovePresent.loadFindloveUserList(true, FindLoveParm.QueryAreaType.cityAccurate.value);
            }
            
            @Override
            public void onScrollToStart() {
                //没有最新数据需要加载
            }
        });
    }
    
    @Override
    public void showProgress() {
    }
    
    @Override
    public void hideProgress() {
        // The field is null once the view binding has been unbound.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    
    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }
    
    @Override
    public void addFollowSuccess(TextView view, boolean isFollow) {
    }
    
    @Override
    public void onButtonClickPairResult() {
        mIsPairResultReadChanged = true;
    }
    
    
    @Override
    public void onloadTopInfoSuccess(List<HomeInfoEntry> homeEntryList) {
        htv_pair_top.setData(homeEntryList);
        if (homeEntryList != null) {
            homeEntryList.size();
        }
    }
    
    @Override
    public void onloadActivitySuccess(ActivityResult loadData) {
        // Hands the result and the host activity to the card; nothing is cached for it.
        cv_pair_cp.setActivityInfo(loadData, getActivity());
        
    }
    
    
    @Override
    public void loadFindLoveUserSuccess(List<User> userList) {
        // Null or empty results are ignored, so the grid keeps its current users. A non-empty list
        // is cached under the cityAccurate type and replaces mUserList completely, whether it is a
        // first page, a refresh or a load-more result.
        if (userList != null && userList.size() > 0) {
            CacheUtil.putHomeUserListToCache(userList, FindLoveParm.QueryAreaType.cityAccurate.value);
            mUserList.clear();
            mUserList.addAll(userList);
            showUserListData();
        }
    }
    
    private void showUserListData() {
        
        // The first call creates the adapter over mUserList and attaches it to the grid. Later
        // calls rely on the shared list having been refilled and only notify the adapter.
        if (findloveListDataAdapter == null) {
            findloveListDataAdapter = new FindLoveListDataAdapter(mUserList, getActivity());
            gv_home_list.setAdapter(findloveListDataAdapter);
        } else {
            findloveListDataAdapter.notifyDataSetChanged();
        }
        
    }
    
    @Override
    public void onLoadMoreStart() {
        // Shows the footer with loading text; onLoadMoreEnd changes that text only when the end is
        // reached.
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onLoadMoreEnd(boolean isEnd) {
        // The footer can be null after unbind. When isEnd is false, the footer keeps whatever it
        // showed before.
        if (tv_pair_loading == null) {
            return;
        }
        if (isEnd) {
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
        }
        
    }
    
    
    @OnClick({R.id.iv_pair_kefu, R.id.rl_pair_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pair_kefu:
                new ChooseAlertDialogUtil(getActivity()).showCustomerServiceAlertDialog();
                break;
            case R.id.rl_pair_search:
                // Unlike PairFragment, opening search here sends no analytics event.
                IntentUtils.showActivity(getActivity(), SearchActivity.class);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onLoadMatchInfo(HomeMatchInfoResult resultRes) {
    }
    
    
    @Override
    public void onloadOnlineCPActivitySuccess(OnlineCPHomeActivityResult onlineCPHomeActivityResult) {
    }
    
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after a result click, then clears the flag so ordinary resumes skip the
        // request.
        if (mIsPairResultReadChanged) {
            mPairHomePresent.loadLastPairActivity();
            mIsPairResultReadChanged = false;
        }
    }
}

/*
 * Shows one user's list of paid-play posts, loaded through QueryPaidPlayPresenterImpl and drawn by
 * PaidMyPublishAdapter. initData picks the query. If the host activity's "userid" extra is empty
 * or matches the logged-in user, it uses mode 2 with the service type. Otherwise it uses mode 3
 * for that user id and hides the add button. The presenter answers through the IPaidPlayListView
 * callbacks, which refill mPaidPlayList and refresh the adapter. Scrolling to the end queries with
 * true; pull-to-refresh, an adapter state change and returning from the publish page query with
 * false.
 */
package com.xys.groupsoc.ui.fragment.paidplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.PaidPlay;
import com.xys.groupsoc.presenter.paidplay.impl.QueryPaidPlayPresenterImpl;
import com.xys.groupsoc.ui.activity.user.IdCardOCRVerifyActivity;
import com.xys.groupsoc.ui.adapter.paidplay.PaidMyPublishAdapter;
import com.xys.groupsoc.ui.view.paidplay.IPaidPlayListView;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己发出的跑基
 */
public class PaidMyPublishFragment extends BaseFragment implements IPaidPlayListView {

    /**
     * The five views are assigned by PaidMyPublishFragment_ViewBinding and set back to null on
     * unbind, so callbacks that can arrive later check them for null first.
     */
    @BindView(R.id.lv_paid_list)
    ListView lv_paid_list;
    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;
    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;
    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rl_paidplay_add)
    RelativeLayout rl_paidplay_add;

    private QueryPaidPlayPresenterImpl mPaidPlayPresenter;
    /**
     * The adapter is built around this same list object, so it must only be changed in place
     * (clear, addAll) and never reassigned; item clicks also index it directly.
     */
    List<PaidPlay> mPaidPlayList = new ArrayList<>();
    private PaidMyPublishAdapter mPaidPlayAdapter;

    /**
     * Comes from the "serviceType" argument; it stays null when the fragment has no arguments.
     */
    private String mServiceType; //服务类型

    /**
     * Set just before the publish page opens, so that onResume reloads the list once on return and
     * then clears it.
     */
    private boolean mIsGotoPublicH5Page = false;

    /**
     * Defaults to true, so a missing or empty "userid" extra is treated as the user's own page.
     * The adapter receives the inverse, once, when it is created.
     */
    private  boolean mIsMySelfHomePage = true; //是自己的主页

    /**
     * The value is stored under "serviceType", the key that initData reads back.
     */
    public static PaidMyPublishFragment newInstance(String serviceType) {
        PaidMyPublishFragment fragment = new PaidMyPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("serviceType", serviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_paid_my_publish;
    }

    @Override
    protected void initData() {
        // This comes from the host activity's intent, not from the fragment's arguments.
        String userId = getActivity().getIntent().getStringExtra("userid"); //用户的ID
        if(getArguments() != null) {
            mServiceType = getArguments().getString("serviceType");
        }

        // The mode-2 presenter is the default; the else branch below swaps in a different
        // presenter before any query is made.
        mPaidPlayPresenter = new QueryPaidPlayPresenterImpl(this, null, 2);
        mPaidPlayPresenter.setServiceType(mServiceType);
        if(!TextUtils.isEmpty(userId)) {
            // When nobody is logged in, any non-empty userid falls into the other-user branch.
            if(UserUtil.isLoginEd() && userId.equals(UserUtil.getUser().getId())) {
                mIsMySelfHomePage = true;
            }else {
                rl_paidplay_add.setVisibility(View.GONE);
                mIsMySelfHomePage = false;
                // Another user's list is queried by user id with mode 3, and the same service type.
                mPaidPlayPresenter = new QueryPaidPlayPresenterImpl(this, null, 3);
                mPaidPlayPresenter.setServiceType(mServiceType);
                mPaidPlayPresenter.setUserId(userId);
            }
        }
        // First load of the list, with false as the load-more flag.
        mPaidPlayPresenter.queryPaidPlayList(false);
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the footer so that a leftover loading or no-more-data label does not stay
                // under the refreshed list.
                mPaidPlayPresenter.queryPaidPlayList(false);
                tv_pair_loading.setVisibility(View.GONE);
            }
        });

        lv_paid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight onto mPaidPlayList because the adapter draws that same
                // list.
                PaidPlay paidPlay = mPaidPlayList.get(position);
                IntentUtils.showH5Activity(getActivity(), UrlUtil.getGoodsDetailUrl(paidPlay.id));
            }
        });

        //滚动到底部时加载更多
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {
                // The end of scrolling is detected on sv_pair_all, not on the ListView, and it
                // triggers a query with true.
                mPaidPlayPresenter.queryPaidPlayList(true);
            }

            @Override
            public void onScrollToStart() {

            }
        });

        //ListView 滚动到顶部时才允许下拉刷新
        lv_paid_list.setOnScrollListener(myOnScrollListener);

        //加号点击 添加发布
        rl_paidplay_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens unless this account check passes; the flag is set before the
                // page opens so that onResume sees it.
                if (UserUtil.isAccountCanDoHandleNeedIdCard(getActivity())) {
                    mIsGotoPublicH5Page = true;
                    String url = UrlUtil.getGoodsPublishUrl();
                    // A service-type-specific publish URL is used when a service type exists;
                    // otherwise the generic URL is kept.
                    if (!TextUtils.isEmpty(mServiceType)) {
                        url = UrlUtil.getGoodsPublishUrl(mServiceType);
                    }
                    IntentUtils.showH5Activity(getActivity(), url);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 100 and 101 form a chain. An OK result for 100 opens IdCardOCRVerifyActivity
        // with request 101. An OK result for 101 opens the generic publish URL, without the
        // service type, and arms the reload.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            IntentUtils.showActivityForResult(getActivity(), IdCardOCRVerifyActivity.class, 101);
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            mIsGotoPublicH5Page = true;
            IntentUtils.showH5Activity(getActivity(), UrlUtil.getGoodsPublishUrl());
        }
    }

    /**
     * ListView 可以滚动的监听器
     */
    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        // Pull-to-refresh is enabled only when item 0 is first and its top sits exactly at 0. For
        // example, first position 0 with a top of -12 disables it, and so does a list with no
        // children.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            boolean enable = false;
            if(lv_paid_list != null && lv_paid_list.getChildCount() > 0){
                // check if the first item of the list is visible
                boolean firstItemVisible = lv_paid_list.getFirstVisiblePosition() == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = lv_paid_list.getChildAt(0).getTop() == 0;
                // enabling or disabling the refresh layout
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            //下拉刷新 的控制
            swipeRefreshLayout.setEnabled(enable);
        }
    };

    /**
     * 更新列表数据
     */
    private void showGoodsListData() {
        // The adapter is created on the first result; after that, only notifyDataSetChanged is
        // needed because it shares mPaidPlayList. The other-page flag and the listener are set
        // only here.
        if (mPaidPlayAdapter == null) {
            mPaidPlayAdapter = new PaidMyPublishAdapter(mPaidPlayList, getActivity());
            mPaidPlayAdapter.setmIsOtherPage(!mIsMySelfHomePage); //是否是别人的主页
            lv_paid_list.setAdapter(mPaidPlayAdapter);
            mPaidPlayAdapter.setOnOrderStateChangeListener(new PaidMyPublishAdapter.OnStateChangeListener() {
                @Override
                public void onStateChange() {
                    // An order-state change in a row reloads the whole list from scratch.
                    mPaidPlayPresenter.queryPaidPlayList(false);
                }
            });
        }else {
            mPaidPlayAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // This ends the pull-to-refresh spinner after any query, whether or not it was started by
        // a swipe. Views are nulled on unbind, and this callback can still arrive afterwards.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onLoadPaidPlayListSuccess(List<PaidPlay> paidPlayList) {
        // A null or empty result clears the rows already shown. A non-empty result replaces the
        // whole list rather than appending to it.
        mPaidPlayList.clear();
        if(paidPlayList != null){
            mPaidPlayList.addAll(paidPlayList);
        }
        showGoodsListData();
    }

    @Override
    public void onLoadMoreStart() {
        // Unlike onLoadMoreEnd, this does not check tv_pair_loading for null.
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean loadAll) {
        if (tv_pair_loading == null) {
            return;
        }
        // When everything has been loaded, the no-more-data label stays visible until a refresh
        // hides it again.
        if(loadAll){
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.no_more_data));
        }else {
            tv_pair_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared after the query so that later resumes don't reload again.
        if (mIsGotoPublicH5Page) {
            mPaidPlayPresenter.queryPaidPlayList(false);
            mIsGotoPublicH5Page = false;
        }
    }
}

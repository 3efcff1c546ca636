/*
 * Shows one page-loaded list of meet orders for a given order state and type flag. Users can pull
 * to refresh, scroll the outer CustomScrollView to its bottom to load more, and tap a row to open
 * that order's detail as an H5 page. newInstance stores the state and flag as arguments; initData
 * reads them, builds the presenter and asks for the first page, and the presenter answers through
 * the IPaidOrderListView callbacks. Every successful load refills one shared list in place, which
 * the adapter holds, so showListData creates the adapter once and afterwards only notifies it.
 */
package com.xys.groupsoc.ui.fragment.paidplay;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.OrderDetailResult;
import com.xys.groupsoc.presenter.paidplay.impl.QueryMeetTakeOrderPresenterImpl;
import com.xys.groupsoc.ui.adapter.paidplay.MeetMyOrderAdapter;
import com.xys.groupsoc.ui.view.paidplay.IPaidOrderListView;
import com.xys.groupsoc.util.ActivityUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 约见订单列表
 * 根据传入的订单状态和类型标记加载不同的订单
 */
public class MeetMyOrderFragment extends BaseFragment implements IPaidOrderListView {

    /**
     * Used only as the tag of the log line in onVisibleToUser.
     */
    private static final String TAG = MeetMyOrderFragment.class.getSimpleName();

    /**
     * 订单类型标记，传给 Presenter 和 Adapter
     */
    private int mFragmentFlag;

    /**
     * Built in initData; the refresh, load-more, item-state and visibility handlers all call it,
     * so they assume initData has already run.
     */
    private QueryMeetTakeOrderPresenterImpl mQueryOrderPresenter;
    private MeetMyOrderAdapter mPaidMyOrderAdapter;
    /**
     * The adapter holds this same object, so loads must clear and refill it rather than assign a
     * new list, or the adapter would keep showing stale rows.
     */
    List<OrderDetailResult> mOrderDetailResultList = new ArrayList<OrderDetailResult>();

    @BindView(R.id.lv_myorder_list)
    ListView lv_myorder_list;     //订单集合列表
    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;
    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;  //为了监视   订单集合列表滑动到底部的，自定义ScrollView
    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_paid_my_order;
    }

    /**
     * The state string and flag travel in the arguments Bundle, which is where initData reads them
     * back.
     */
    public static MeetMyOrderFragment newInstance(String type, int flag) {
        MeetMyOrderFragment fragment = new MeetMyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderState", type);
        bundle.putInt("fragmentFlag", flag); //用于区分订单类型
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // The same color is given twice, so the refresh spinner shows a single color.
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // false asks for a fresh reload of the list; the scroll-to-end handler passes true
                // to ask for the next page.
                mQueryOrderPresenter.queryOrderList(false);
                tv_pair_loading.setVisibility(View.GONE);//每次刷新隐藏 已经是最后一页  的字样
            }
        });

        lv_myorder_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into mOrderDetailResultList, which matches the rows
                // because the adapter was built on that same list.
                String meetOrdrId = mOrderDetailResultList.get(position).membershipRecord.id;
                IntentUtils.showH5Activity(getActivity(), UrlUtil.getMeetOrderDetailUrl(meetOrdrId));
            }
        });
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {
                // Called by CustomScrollView when its content reaches the bottom, which is how
                // more pages are requested here.
                mQueryOrderPresenter.queryOrderList(true);

            }

            @Override
            public void onScrollToStart() {

            }
        });

        //  额外添加监听  listView的滚动事件
        lv_myorder_list.setOnScrollListener(myOnScrollListener);

    }

    @Override
    protected void initData() {
        // Requires the arguments set by newInstance; the flag defaults to 0 if it is absent from
        // them.
        String type = getArguments().getString("orderState");
        mFragmentFlag = getArguments().getInt("fragmentFlag");
        mQueryOrderPresenter = new QueryMeetTakeOrderPresenterImpl(this, type, mFragmentFlag);
        // First load; the result arrives later in onLoadPaidPlayListSuccess.
        mQueryOrderPresenter.queryOrderList(false);

    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("加载中", getActivity());
    }

    @Override
    public void hideProgress() {
        // The view fields are set to null on unbind, so a load that finishes after the view is
        // gone must not touch them.
        if (swipeRefreshLayout != null) {
            // Stops the spinner from a pull-to-refresh even when the load was started another way.
            swipeRefreshLayout.setRefreshing(false);
        }
        DialogUtil.hideDialog(getActivity());
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onLoadPaidPlayListSuccess(List<OrderDetailResult> mOrderDetailResultList) {
        // A null result leaves the current rows as they are.
        if (null != mOrderDetailResultList) { //注意参数与当前成员变量同名
            this.mOrderDetailResultList.clear();
            this.mOrderDetailResultList.addAll(mOrderDetailResultList);

            showListData();
        }
    }


    //添加监听  listView的滚动事件
    // 这样可以保证 ListView 滚动到第一条的时候才启用 SwipeRefreshLayout
    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Nothing to do
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Starts false, so an empty list with no child views also keeps pull-to-refresh off.
            boolean enable = false;
            // Example: first position 0 with its top at 0 enables refresh; after scrolling 10
            // pixels that top is -10, so refresh is disabled and the swipe scrolls the list
            // instead.
            if (lv_myorder_list != null && lv_myorder_list.getChildCount() > 0) {
                // check if the first item of the list is visible
                boolean firstItemVisible = lv_myorder_list.getFirstVisiblePosition() == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = lv_myorder_list
                        .getChildAt(0).getTop() == 0;
                // enabling or disabling the refresh layout
                
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            swipeRefreshLayout.setEnabled(enable);
        }
    };

    private void showListData() {
        // The adapter is only created on the first non-null load; later loads reuse it.
        if (mPaidMyOrderAdapter == null) {   // 只在首次加载时创建适配器

            mPaidMyOrderAdapter = new MeetMyOrderAdapter(mOrderDetailResultList, getActivity(), mFragmentFlag);
            lv_myorder_list.setAdapter(mPaidMyOrderAdapter);

            mPaidMyOrderAdapter.setOnOrderStateChangeListener(new MeetMyOrderAdapter.OnOrderStateChangeListener() {
                @Override
                public void onOrderStateChange() {
                    // 订单状态变化后重新拉取整个列表
                    mQueryOrderPresenter.queryOrderList(false);
                }

                @Override
                public void onGotoEvaluateH5Page() {
                    // Marks that the user left for the evaluation page, so onVisibleToUser reloads
                    // the list on the way back.
                    mIsHadGotoEvaluateH5Page = true;
                }
            });


        } else {
            // 数据已更新到列表中，直接刷新
            mPaidMyOrderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set by the adapter callback and cleared in onVisibleToUser, so each trip to the evaluation
     * page causes one reload.
     */
    private boolean mIsHadGotoEvaluateH5Page = false;

    @Override     //   Fragment对用户可见时回调，从评价页返回后刷新列表
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        LogUtil.e(TAG, "onVisibleToUser");
        if (mIsHadGotoEvaluateH5Page) {
            mQueryOrderPresenter.queryOrderList(false);
            mIsHadGotoEvaluateH5Page = false;
        }
    }

    @Override
    public void onLoadMoreEnd(boolean isLastPage) {
        // Skips footer changes when the host activity is no longer running.
        if (ActivityUtil.isActivityRunning(getActivity())) {
            if (tv_pair_loading != null) {
                // On the last page the footer shows the no-more-data text; otherwise it is hidden
                // until the next load-more starts.
                if (isLastPage) {
                    tv_pair_loading.setVisibility(View.VISIBLE);
                    tv_pair_loading.setText(ResourcesUtil.getString(R.string.no_more_data));
                } else {
                    tv_pair_loading.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onLoadMoreStart() {
        // Text is set before the footer is shown, so it never appears with the previous
        // no-more-data message.
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }


}

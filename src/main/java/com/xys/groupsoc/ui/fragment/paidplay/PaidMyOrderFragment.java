/*
 * Lists the user's paid-play orders for one order state and type flag, with pull-to-refresh,
 * load-more from the outer scroll view, and a tap opening the order detail page. newInstance puts
 * state and flag into the arguments, initData turns them into a QueryTakeOrderPresenterImpl and
 * loads the first page, and results come back through the IPaidOrderListView methods. Successful
 * loads refill one list that the adapter also holds, and the adapter's callbacks send reloads back
 * to the same presenter. The presenter is held through the IQueryTakeOrderPresenter interface, so
 * only its queryOrderList method is used here.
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
import com.xys.groupsoc.presenter.paidplay.IQueryTakeOrderPresenter;
import com.xys.groupsoc.presenter.paidplay.impl.QueryTakeOrderPresenterImpl;
import com.xys.groupsoc.ui.adapter.paidplay.PaidMyOrderAdapter;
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

public class PaidMyOrderFragment extends BaseFragment implements IPaidOrderListView {

    /**
     * Tag for the visibility log line.
     */
    private static final String TAG = PaidMyOrderFragment.class.getSimpleName();

    /**
     * 订单类型标记，传给 Presenter 和 Adapter
     */
    private int mFragmentFlag;

    /**
     * Null until initData; every handler wired in initView and the adapter callbacks go through
     * it.
     */
    private IQueryTakeOrderPresenter mQueryOrderPresenter;
    private PaidMyOrderAdapter mPaidMyOrderAdapter;
    /**
     * Shared with the adapter by reference; keep it the same object and change only its contents.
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
     * Arguments keep the state and flag, so initData can read them back under the same keys.
     */
    public static PaidMyOrderFragment newInstance(String type, int flag) {
        PaidMyOrderFragment fragment = new PaidMyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderState", type);
        bundle.putInt("fragmentFlag", flag); //用于区分订单类型
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // One color passed twice, giving a single-colored spinner.
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // false reloads the list from the start; true, from onScrollToEnd, fetches the
                // next page.
                mQueryOrderPresenter.queryOrderList(false);
                tv_pair_loading.setVisibility(View.GONE);//每次刷新隐藏 已经是最后一页  的字样
            }
        });
        lv_myorder_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position maps directly to the list index because the adapter shows
                // exactly this list.
                String orderId = mOrderDetailResultList.get(position).membershipRecord.id;
                IntentUtils.showH5Activity(getActivity(), UrlUtil.getOrderDetailUrl(orderId));
            }
        });
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {
                // Bottom of the CustomScrollView reached, so the next page is requested.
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
        // Keys must match the ones written in newInstance; a missing flag reads as 0.
        String type = getArguments().getString("orderState");
        mFragmentFlag = getArguments().getInt("fragmentFlag");
        mQueryOrderPresenter = new QueryTakeOrderPresenterImpl(this, type, mFragmentFlag);
        // Initial load; rows appear once onLoadPaidPlayListSuccess runs.
        mQueryOrderPresenter.queryOrderList(false);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("加载中", getActivity());
    }

    @Override
    public void hideProgress() {
        // Null after unbind, so a late callback skips the spinner.
        if (swipeRefreshLayout != null) {
            // Ends any pull-to-refresh spinner, whatever started the load.
            swipeRefreshLayout.setRefreshing(false);
        }
        DialogUtil.hideDialog(getActivity());
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onLoadPaidPlayListSuccess(List<OrderDetailResult> list) {
        // A null result keeps the rows already shown.
        if (null != list) {
            // Refilled in place so the adapter, which holds this list, sees the new rows.
            mOrderDetailResultList.clear();
            mOrderDetailResultList.addAll(list);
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
            // With no child views the value stays false, so refresh is off for an empty list.
            boolean enable = false;
            // Refresh is on only when position 0 is first and its top is at 0; a list scrolled by
            // any amount gives a negative top and turns refresh off.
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
        // First non-null result creates the adapter; later results only notify it.
        if (mPaidMyOrderAdapter == null) {
            mPaidMyOrderAdapter = new PaidMyOrderAdapter(mOrderDetailResultList, getActivity(), mFragmentFlag);
            lv_myorder_list.setAdapter(mPaidMyOrderAdapter);
            mPaidMyOrderAdapter.setOnOrderStateChangeListener(new PaidMyOrderAdapter.OnOrderStateChangeListener() {
                @Override
                public void onOrderStateChange() {
                    // 订单状态变化后重新拉取整个列表
                    mQueryOrderPresenter.queryOrderList(false);
                }

                @Override
                public void onGotoEvaluateH5Page() {
                    // Records a trip to the evaluation page so the list reloads when this fragment
                    // is shown again.
                    mIsHadGotoEvaluateH5Page = true;
                }
            });
        } else {
            // 数据已更新到列表中，直接刷新
            mPaidMyOrderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set by the adapter callback; reset after the reload it triggers.
     */
    private boolean mIsHadGotoEvaluateH5Page = false;

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        LogUtil.e(TAG, "onVisibleToUser");
        // Reloads once on return from evaluation, then clears the flag so later visibility changes
        // do not reload.
        if (mIsHadGotoEvaluateH5Page) {
            mQueryOrderPresenter.queryOrderList(false);
            mIsHadGotoEvaluateH5Page = false;
        }
    }

    @Override
    public void onLoadMoreEnd(boolean isLastPage) {
        // Nothing is changed if the host activity has stopped running.
        if (ActivityUtil.isActivityRunning(getActivity())) {
            if (tv_pair_loading != null) {
                // isLastPage true keeps the footer visible with the no-more-data text; false hides
                // it.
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
        // Replaces any earlier no-more-data text before the footer is shown.
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }
}

/*
 * Shows the results of handled reports in a pull-to-refresh list that can also load more at its
 * bottom. initData creates the presenter and asks for a first page with false. A swipe asks again
 * with false, and the list's load-more callback asks with true. The presenter answers through
 * loadReportResultListSuccess, which refills mReportResultList (the list the adapter holds), and
 * through showProgress and hideProgress, which also stop the swipe spinner. A scroll listener
 * enables the swipe gesture only while the list sits exactly at its top.
 */
package com.xys.groupsoc.ui.fragment.notifymsg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.ReportDealwithResult;
import com.xys.groupsoc.presenter.notify.IQueryReportResultPresenter;
import com.xys.groupsoc.presenter.notify.impl.QueryReportResultPresenterImpl;
import com.xys.groupsoc.ui.adapter.notify.ReportNotifyAdapter;
import com.xys.groupsoc.ui.view.notifymsg.IReportNotifyView;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class ReportNotifyFragment extends BaseFragment implements IReportNotifyView {

    private static final String TAG = ReportNotifyFragment.class.getSimpleName();

    /**
     * Set in initData; the refresh listener and the load-more callback both call it and rely on
     * initData having run first.
     */
    private IQueryReportResultPresenter mIQueryReportResultPresenter;
    @BindView(R.id.lv_notify_list)
    LoadMoreListView lv_notify_list;

    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.empty_view)
    TextView empty_view;

    /**
     * The adapter is given this same instance, so it is cleared and refilled rather than replaced;
     * notifyDataSetChanged then shows the new contents.
     */
    private List<ReportDealwithResult> mReportResultList = new ArrayList<>();
    private ReportNotifyAdapter mReportNotifyAdapter;

    /**
     * 当前点击的条数
     */
    private int mCurClickPosition;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_system_msg;
    }

    @Override
    protected void initData() {
        mIQueryReportResultPresenter = new QueryReportResultPresenterImpl(this);
        // false asks for a fresh first page; swipe refresh passes false too, while load-more
        // passes true.
        mIQueryReportResultPresenter.loadResultList(false);
    }

    @Override
    protected void initView() {
        // Both colour slots use the same resource, so the spinner shows a single colour.
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color
                .app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new MySwipeRefreshLayoutListener());

        // The list's load-more callback only forwards to loadMoreData; whether it can fire is
        // governed by setLoadMoreOpened in loadReportResultListSuccess.
        lv_notify_list.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });

        lv_notify_list.setOnScrollListener(myOnScrollListener);
    }

    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            LogUtil.e(TAG, "onScrollStateChanged:" + scrollState);
        }

        /**
         * onScroll
         * @param firstVisibleItem 第一个可见项的索引。
         * @param visibleItemCount 可看到的物品数量。
         * @param totalItemCount 列表中的项目总数。
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Stays false when the list has no child views, so the swipe gesture is disabled while
            // nothing is shown.
            boolean enable = false;
            if (lv_notify_list != null && lv_notify_list.getChildCount() > 0) {
                // 处理第一条完全显示的问题
                boolean firstItemVisible = (lv_notify_list).getFirstVisiblePosition() == 0;
                // 处理第一条没有完全显示的问题
                boolean topOfFirstItemVisible = lv_notify_list.getChildAt(0).getTop() == 0;
                // Both checks are needed: position 0 alone is still true when the first row is
                // partly scrolled off, say with its top at -30 px. Only a top of exactly 0 enables
                // refresh, so a downward drag otherwise scrolls the list.
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            swipeRefreshLayout.setEnabled(enable);
            LogUtil.e(TAG, "onScroll:" + firstVisibleItem);
        }

    };

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        mIQueryReportResultPresenter.loadResultList(true);
    }

    @Override
    public void loadReportResultListSuccess(List<ReportDealwithResult> resultList) {
        // A null or empty answer only shows the empty view and leaves the old rows and adapter as
        // they were.
        if (resultList != null && resultList.size() > 0) {
            empty_view.setVisibility(View.GONE);
            //如果加载的数据小于10设置为不可上拉加载
            if (resultList.size() < 10) {
                // For example, a page of 7 closes load-more, and a page of 10 or more opens it
                // again.
                lv_notify_list.setLoadMoreOpened(false);
            } else {
                lv_notify_list.setLoadMoreOpened(true);
            }
            // Contents are replaced, not appended, for both first-page and load-more answers, so
            // the list shows exactly the last page returned.
            mReportResultList.clear();
            mReportResultList.addAll(resultList);
            setListViewAdapterDate();
            // 设置是否可以加载更多
            if(resultList.size() < 10){
                lv_notify_list.setLoadMoreOpened(false);
            }
            // Called on every non-empty answer, including plain refreshes, so the list leaves its
            // load-more state.
            lv_notify_list.onLoadMoreSuccess();
        } else {
            empty_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新listview 的 adapter的数据
     */
    private void setListViewAdapterDate() {
        // The adapter is built once, on the first non-empty answer, and bound to the list; later
        // answers refill the shared list in place and only need a notify.
        if (mReportNotifyAdapter == null) {
            mReportNotifyAdapter = new ReportNotifyAdapter(mReportResultList, getActivity());
            lv_notify_list.setAdapter(mReportNotifyAdapter);
        } else {
            mReportNotifyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在加载...", getActivity());
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(getActivity());
        // The view may already have been set null by the binding's unbind when a late answer
        // arrives.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }


    /**
     * Pull-to-refresh reloads from the first page; the spinner it starts is stopped in
     * hideProgress.
     */
    private class MySwipeRefreshLayoutListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            mIQueryReportResultPresenter.loadResultList(false);
        }
    }
}

/*
 * Shows one tab of the paid-play hall: posts of a single type, optionally narrowed by service
 * type, loaded through QueryPaidPlayPresenterImpl in mode 1. Views are looked up by hand from
 * inflate in initView instead of being bound. The rest follows the IPaidPlayListView flow: results
 * replace mPaidPlayList and refresh PaidPlayAdapter. Scrolling to the end queries with true and
 * pull-to-refresh queries with false. Opening a post's detail page requires
 * UserUtil.isAccountCanDoHandleNotIdCard to pass.
 */
package com.xys.groupsoc.ui.fragment.paidplay;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.PaidPlay;
import com.xys.groupsoc.presenter.paidplay.impl.QueryPaidPlayPresenterImpl;
import com.xys.groupsoc.ui.adapter.paidplay.PaidPlayAdapter;
import com.xys.groupsoc.ui.view.paidplay.IPaidPlayListView;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

public class PaidPlayFragment extends BaseFragment implements IPaidPlayListView {
    /**
     * These are null until initView looks them up, so callbacks that may come later check them for
     * null.
     */
    ListView lv_paid_list;
    TextView tv_pair_loading;
    CustomScrollView sv_pair_all;
    SwipeRefreshLayout swipeRefreshLayout;
    private QueryPaidPlayPresenterImpl mPaidPlayPresenter;
    /**
     * PaidPlayAdapter holds this same list, so it is changed in place only; item clicks index it
     * by position.
     */
    List<PaidPlay> mPaidPlayList = new ArrayList<>();
    private PaidPlayAdapter mPaidPlayAdapter;

    private String mType; //跑基的类型
    private String mServiceType; //服务类型

    /**
     * 初始化跑基大厅
     *
     * @param type 跑基类型
     */
    public static PaidPlayFragment newInstance(String type) {
        PaidPlayFragment fragment = new PaidPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PaidPlayFragment newInstance(String type, String serviceType) {
        PaidPlayFragment fragment = new PaidPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("serviceType", serviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_paid_play;
    }

    @Override
    protected void initData() {
        // Arguments are read without a null check, so the fragment must be created through one of
        // the newInstance methods.
        mType = getArguments().getString("type");
        mServiceType = getArguments().getString("serviceType");
        // Mode 1 queries by hall type; the service type is passed separately and may be null.
        mPaidPlayPresenter = new QueryPaidPlayPresenterImpl(this, mType, 1);
        mPaidPlayPresenter.setServiceType(mServiceType);
        mPaidPlayPresenter.queryPaidPlayList(false);
    }

    @Override
    protected void initView() {
        // All four views must be found before the listeners below are attached to them.
        lv_paid_list = (ListView) inflate.findViewById(R.id.lv_paid_list);
        tv_pair_loading = (TextView) inflate.findViewById(R.id.tv_pair_loading);
        sv_pair_all = (CustomScrollView) inflate.findViewById(R.id.sv_pair_all);
        swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.sr_list_refresh);

        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPaidPlayPresenter.queryPaidPlayList(false);
                // Hides any leftover footer label while the list reloads.
                tv_pair_loading.setVisibility(View.GONE);
            }
        });

        lv_paid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click does nothing unless this account check passes.
                if (UserUtil.isAccountCanDoHandleNotIdCard(getActivity())) {
                    // position maps straight onto mPaidPlayList because the adapter draws that
                    // list.
                    PaidPlay paidPlay = mPaidPlayList.get(position);
                    IntentUtils.showH5Activity(getActivity(), UrlUtil.getGoodsDetailUrl(paidPlay.id));
                }
            }
        });

        //滚动到底部时加载更多
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {
                mPaidPlayPresenter.queryPaidPlayList(true);
            }

            @Override
            public void onScrollToStart() {

            }
        });

        //ListView 滚动到顶部时才允许下拉刷新
        lv_paid_list.setOnScrollListener(myOnScrollListener);
    }

    /**
     * ListView 可以滚动的监听器
     */
    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Refresh is allowed only when the list's first child is item 0 with its top at 0.
            // With no children, the result stays false and pull-to-refresh stays disabled.
            boolean enable = false;
            if (lv_paid_list != null && lv_paid_list.getChildCount() > 0) {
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
     * 更新跑基大厅列表数据
     */
    private void showUserListData() {
        // The adapter is built on the first result and reused afterwards, because it reads
        // mPaidPlayList directly.
        if (mPaidPlayAdapter == null) {
            mPaidPlayAdapter = new PaidPlayAdapter(mPaidPlayList, getActivity());
            lv_paid_list.setAdapter(mPaidPlayAdapter);
        } else {
            mPaidPlayAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // This also ends a refresh spinner that was started by a swipe.
        if(swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onLoadPaidPlayListSuccess(List<PaidPlay> paidPlayList) {
        // A null or empty result clears the current rows. A non-empty result replaces them all.
        mPaidPlayList.clear();
        if (paidPlayList != null) {
            mPaidPlayList.addAll(paidPlayList);
        }
        showUserListData();
    }

    @Override
    public void onLoadMoreStart() {
        // Unlike onLoadMoreEnd, this does not check tv_pair_loading for null.
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean loadAll) {
        if(tv_pair_loading != null) {
            if (loadAll) {
                tv_pair_loading.setVisibility(View.VISIBLE);
                // This hall uses the load_arrive_bottom string, where the publish list uses
                // no_more_data.
                tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
            } else {
                tv_pair_loading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();
        LogUtil.e(TAG,"onFirstVisibleToUser=");
    }

}

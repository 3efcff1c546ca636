/*
 * Shows a list of dynamics for one type (follow, all or city), picked by the "dynamicType"
 * argument. onCreate reads the type, initView builds the presenter and wires pull-to-refresh, item
 * clicks, an optional notice header and scroll-to-end paging, and initData requests the first page
 * and shows the cached list. initData uses mPresenter made in initView, so initView has to run
 * first. Presenter callbacks fill the list through showDynamicData and drive the loading text in
 * tv_pair_loading. After a new post is added through AddDynamicsActivity, the list reloads.
 */
package com.xys.groupsoc.ui.fragment.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.Dynamics;
import com.xys.groupsoc.http.entity.PublicNotice;
import com.xys.groupsoc.presenter.dynamic.DynamicsPresenterImpl;
import com.xys.groupsoc.presenter.dynamic.IDynamicsPresenter;
import com.xys.groupsoc.ui.activity.dynamic.AddDynamicsActivity;
import com.xys.groupsoc.ui.activity.dynamic.DynamicsDetailActivity;
import com.xys.groupsoc.ui.activity.dynamic.IDynamicView;
import com.xys.groupsoc.ui.adapter.DynamicsAdapter;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.CustomScrollView;
import com.xys.groupsoc.view.TopTipsView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DynamicListFragment extends BaseFragment implements IDynamicView {
    private SwipeRefreshLayout           swipeRefreshLayout;
    private ListView                     lv_dynamic_list;
    private DynamicsAdapter              mDynamicsAdapter;
    /**
     * Backing list handed to the adapter; it is changed in place so the adapter keeps seeing the
     * same list.
     */
    private List<Dynamics>               mDynamicsList;

    @BindView(R.id.tv_pair_loading)//下拉加载控件
            TextView                     tv_pair_loading;
    private IDynamicsPresenter           mPresenter;
    @BindView(R.id.sv_pair_all)
    CustomScrollView     sv_pair_all;
    private static final String TAG = "DynamicListFragment";
    /**
     * Defaults to the "all" type and is replaced in onCreate when arguments exist.
     */
    public int dynamicType = dynamicTypeAll;
    /**
     * The type values are plain static ints compared with ==; they must match the value passed to
     * newInstance.
     */
    public static int dynamicTypeFollow = 1;
    public static int dynamicTypeAll = 2;
    public static int dynamicTypeCity = 3;
    @Override
    protected int attachLayoutRes() {
        return R.layout.frgament_page_dynamic;
    }

    public static DynamicListFragment newInstance(int dynamicType) {
        DynamicListFragment fragment = new DynamicListFragment();
        Bundle args = new Bundle();
        args.putInt("dynamicType", dynamicType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // 加载首页数据与历史
        mPresenter.loadDynamicList(false, dynamicType);
        // The cached list is shown through the same showDynamicData, so whichever list reaches it
        // last is the one displayed.
        loadCache();
    }

    @Override
    protected void initView() {
        mPresenter = new DynamicsPresenterImpl(this);
        swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.sr_list_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color,
                R.color.app_Refresh_start_color);// 设置旋转箭头颜色
        // Pull-to-refresh reloads the first page; the listener is the inner class below.
        swipeRefreshLayout.setOnRefreshListener(new MySwipeRefreshLayoutListener());
        lv_dynamic_list = (ListView) inflate.findViewById(R.id.lv_dynamic_list);
        RelativeLayout rl_dynamic_add = (RelativeLayout) inflate.findViewById(R.id.rl_dynamic_add);
        rl_dynamic_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtil.isAccountCanDoHandleNeedIdCard(getActivity())) {
                    // Request code 100 is matched in onActivityResult to reload after a post.
                    IntentUtils.showActivityForResult(getActivity(), AddDynamicsActivity.class,
                            100);
                }
            }
        });
        mDynamicsList = new ArrayList<Dynamics>();
        lv_dynamic_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views such as the notice shift positions, so they are taken off first.
                position -= lv_dynamic_list.getHeaderViewsCount();
                // Positions outside the data, such as a footer row or a header tap after the
                // shift, fall outside this range and are ignored.
                if (position >= 0 && position < mDynamicsList.size()) {
                    Dynamics dynamics = mDynamicsList.get(position);
                    Log.i(TAG, "onSelect:" + position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("dynamics", dynamics);
                    IntentUtils.showActivity(getActivity(), DynamicsDetailActivity.class, bundle);
                }

            }
        });
        lv_dynamic_list.setOnScrollListener(myOnScrollListener);

        // The notice header is added only to the "all" list, and only when CacheUtil says it
        // should be shown and a notice is cached.
        if (dynamicType == dynamicTypeAll && CacheUtil.isNeedShowDynamicListTopPublicTipsView()) {
            final PublicNotice dynamicTopPublicNoticeList = CacheUtil.getDynamicTopPublicNoticeList();
            if (dynamicTopPublicNoticeList != null) {
                final TopTipsView topTipsView = new TopTipsView(getContext());
                LogUtil.e(TAG, "new topTipsView");
                topTipsView.setHorseRaceLampText(dynamicTopPublicNoticeList.getContent());
                lv_dynamic_list.addHeaderView(topTipsView);
                topTipsView.setOnCloseClickListener(new TopTipsView.OnCloseClickListener() {
                    @Override
                    public void onClose() {
                        // After the header is removed, the adapter is told to refresh, and the
                        // close is recorded through CacheUtil.
                        lv_dynamic_list.removeHeaderView(topTipsView);
                        if (mDynamicsAdapter != null) {
                            mDynamicsAdapter.notifyDataSetChanged();
                        }
                        CacheUtil.putDynamicListTopPublicTipsValue();
                    }
                });
            }
        }

        // Reaching the end of the outer scroll view requests the next page.
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {
                loadMoreData();
            }

            @Override
            public void onScrollToStart() {

            }
        });

    }

    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (lv_dynamic_list != null && lv_dynamic_list.getChildCount() > 0) {
                // check if the first item of the list is visible
                boolean firstItemVisible = lv_dynamic_list.getFirstVisiblePosition() == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = lv_dynamic_list.getChildAt(0).getTop() == 0;
            }
        }
    };

    private String getCurDynamicListTopTipsKey() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1; year and month are appended with no padding,
        // so month 1 adds "1" and month 12 adds "12".
        return "KEY_DYNAMICLIST_TOP_TIPS" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1);
    }

    // 缓存文件
    private void loadCache() {
        // The follow list needs a logged-in user; when logged out, no cache is shown.
        if (dynamicType == dynamicTypeFollow && (!UserUtil.isLoginEd())) {
            return;
        }
        // The cache call takes no type, so the same cached list is used for every type.
        showDynamicData(CacheUtil.getDynamicsListFromCache());
    }


    private void loadMoreData() {
        mPresenter.loadDynamicList(true, dynamicType);
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void loadDynamicListSuccess(List<Dynamics> dynamics) {
        showDynamicData(dynamics);
    }


    @Override
    public void loadDynamicDetailSuccess(Dynamics dynamics) {

    }


    private void showDynamicData(List<Dynamics> pairs) {
        // A null or empty result is ignored, so the list on screen stays as it was.
        if (pairs != null && pairs.size() > 0) {
            // The given list replaces the whole content, for load-more results as well as first
            // pages.
            mDynamicsList.clear();
            mDynamicsList.addAll(pairs);
            // The adapter is created on the first non-empty result; later results only notify it.
            if ( mDynamicsAdapter == null) {
                mDynamicsAdapter = new DynamicsAdapter(mDynamicsList, getActivity());
                lv_dynamic_list.setAdapter(mDynamicsAdapter);
            } else {
                mDynamicsAdapter.notifyDataSetChanged();

            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dynamicType = getArguments().getInt("dynamicType");

        }
    }


    @Override
    public void shotToast(String strTitle) {
        ToastUtil.showToast(strTitle);
    }


    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean isEnd) {
        // The view may already be cleared by unbinding when a late callback arrives.
        if (tv_pair_loading == null) {
            return;
        }
        // When isEnd is false, nothing is changed here, so the loading text set by onLoadMoreStart
        // stays.
        if (isEnd) {
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mPresenter.loadDynamicList(false, dynamicType);
        }
    }

    private class MySwipeRefreshLayoutListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            Log.i(TAG, "onRefresh");
            // For a logged-out follow list, refreshing is switched off instead of starting a load.
            if (dynamicType == dynamicTypeFollow && (!UserUtil.isLoginEd())) {
                swipeRefreshLayout.setEnabled(false);
            } else {
                mPresenter.loadDynamicList(false,dynamicType);
                // Hides the footer text so an earlier end-of-list message does not stay after a
                // fresh first page.
                tv_pair_loading.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Shows system notifications in a list inside a scroll view, with pull-to-refresh and loading more
 * at the end of scrolling. initData creates the presenter and asks for a first page with false. A
 * swipe asks again with false, and reaching the end of sv_pair_all asks with true. The presenter
 * answers through onLoadNotifyListSuccess, which refills mNotifyListList (the list the adapter
 * holds), and through onLoadMoreStart and onLoadMoreEnd, which drive the tv_pair_loading footer.
 * hideProgress stops the swipe spinner. Tapping a row opens a web page for its third id, or else
 * toasts its title.
 */
package com.xys.groupsoc.ui.fragment.notifymsg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.Notify;
import com.xys.groupsoc.presenter.notify.ISysNotifyPresenter;
import com.xys.groupsoc.presenter.notify.impl.SysNotifyPresenterImpl;
import com.xys.groupsoc.ui.adapter.notify.SysNotifyAdapter;
import com.xys.groupsoc.ui.view.notify.INotifyListView;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

public class SysNotifyFragment extends BaseFragment implements INotifyListView {

    private ISysNotifyPresenter mSysNotifyPresente;

    @BindView(R.id.lv_paid_list)
    ListView lv_paid_list;
    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;
    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;
    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The adapter is given this same instance, and the item click reads from it by position, so it
     * must always hold what the list shows.
     */
    List<Notify> mNotifyListList = new ArrayList<>();

    private SysNotifyAdapter mSysNotifyAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_paid_play;
    }

    @Override
    protected void initData() {
        mSysNotifyPresente = new SysNotifyPresenterImpl(this);
        mSysNotifyPresente.queryNotifyList(false);
    }

    /**
     * Creates the fragment with an arguments bundle; nothing in this class reads those arguments.
     */
    public static SysNotifyFragment newInstance() {
        SysNotifyFragment fragment = new SysNotifyFragment();
        Bundle args = new Bundle();
        args.putString("", "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color
                .app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Also hides the footer, so any leftover loading or bottom-reached text is
                        // not shown during a refresh.
                        mSysNotifyPresente.queryNotifyList(false);
                        tv_pair_loading.setVisibility(View.GONE);
                    }
        });
        lv_paid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's position indexes the shared list directly.
                Notify notify = mNotifyListList.get(position);
                // A non-empty third id opens the meet order detail page, built by UrlUtil, in an
                // H5 activity; an empty or null id only toasts the title.
                if (!TextUtils.isEmpty(notify.getThridId())) {
                    IntentUtils.showH5Activity(getActivity(), UrlUtil.getMeetOrderDetailUrl(notify
                            .getThridId()));
                } else {
                    ToastUtil.showToast(notify.getTitle());
                }
            }
        });

        // Loading more here is triggered by the outer scroll view reaching its end, not by the
        // list; reaching the start does nothing.
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollToStart() {
            }

            @Override
            public void onScrollToEnd() {
                // true asks the presenter for the next page; it reports progress through
                // onLoadMoreStart and onLoadMoreEnd.
                mSysNotifyPresente.queryNotifyList(true);
            }
        });

        lv_paid_list.setOnScrollListener(myOnScrollListener);
    }


    /**
     * 显示用户列表数据
     */
    private void showUserListData() {
        // The adapter is built once and bound to the list; later answers refill the shared list in
        // place and only need a notify.
        if (mSysNotifyAdapter == null) {
            mSysNotifyAdapter = new SysNotifyAdapter(mNotifyListList, getActivity());
            lv_paid_list.setAdapter(mSysNotifyAdapter);
        } else {
            mSysNotifyAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onLoadNotifyListSuccess(List<Notify> notifyList) {
        // A null or empty answer keeps the current rows, and this layout shows no empty view. A
        // non-empty answer replaces the contents rather than appending, whether it came from a
        // refresh or a load-more.
        if (notifyList != null && notifyList.size() > 0) {
            mNotifyListList.clear();
            mNotifyListList.addAll(notifyList);
            showUserListData();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * No dialog is shown here; the only loading signs are the swipe spinner and the footer.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean isMore) {
        // The footer may already have been set null by unbind when a late answer arrives.
        if (tv_pair_loading == null) {
            return;
        }
        // true shows the bottom-reached text in the footer; false hides the footer.
        if (isMore) {
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
        } else {
            tv_pair_loading.setVisibility(View.GONE);
        }
    }

    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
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
            if (lv_paid_list != null && lv_paid_list.getChildCount() > 0) {
                // 处理第一条完全显示的问题
                boolean firstItemVisible = (lv_paid_list).getFirstVisiblePosition() == 0;
                // 处理第一条没有完全显示的问题
                boolean topOfFirstItemVisible = lv_paid_list.getChildAt(0).getTop() == 0;
                // Refresh is enabled only when row 0 is first and its top is exactly 0; a partly
                // scrolled first row, say at -30 px, keeps it disabled.
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            swipeRefreshLayout.setEnabled(enable);
        }

    };

}

/*
 * Pages through one kind of unread notice, chosen by the MsgType stored in the fragment arguments,
 * by asking the shared IUnReadMsgPresentImpl for pages of mPageSize rows. loadPage records which
 * page is in flight. The success callback uses that to replace the list for page 0 (first load or
 * pull-to-refresh) or to append to it otherwise. mPageIndex advances only when rows came back.
 * Load-more stays open only while full pages arrive, and tapping a row or its reply control opens
 * that notice's post.
 */
package com.xys.groupsoc.ui.fragment.notifymsg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.UnReadMsgListResult;
import com.xys.groupsoc.presenter.dynamic.IUnReadMsgPresentImpl;
import com.xys.groupsoc.ui.activity.dynamic.DynamicsDetailActivity;
import com.xys.groupsoc.ui.adapter.notify.DynamicNotifyAdapter;
import com.xys.groupsoc.ui.view.notifymsg.IDynamicNotifyView;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment or the like notices of the user's posts, paged in a load-more list with
 * pull-to-refresh; a notice opens its post.
 */
public class DynamicNotifyFragment extends BaseFragment implements IDynamicNotifyView {
    /**
     * newInstance stores the type's int value under this key; initView turns it back into a
     * MsgType.
     */
    private static final String ARG_MSGTYPE = "msgType";
    /**
     * Rows asked for per page; a shorter page closes load-more.
     */
    private static final int mPageSize = 15;

    private SwipeRefreshLayout sr_dynamic_notify;
    private LoadMoreListView lv_dynamic_notify;

    private UnReadMsgListResult.MsgType mMsgType;
    /**
     * Index of the next page to ask for: the count of non-empty pages loaded since the last
     * first-page load.
     */
    private int mPageIndex = 0;
    /** The page last asked for; its result replaces the rows when it is the first page. */
    private int mLoadingPageIndex = 0;
    private final List<UnReadMsgListResult> mMsgList = new ArrayList<>();
    private DynamicNotifyAdapter mDynamicNotifyAdapter;

    public static DynamicNotifyFragment newInstance(UnReadMsgListResult.MsgType msgType) {
        DynamicNotifyFragment fragment = new DynamicNotifyFragment();
        Bundle args = new Bundle();
        // Only the enum's int value goes into the arguments.
        args.putInt(ARG_MSGTYPE, msgType.value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_dynamic_notify;
    }

    @Override
    protected void initView() {
        // Expects the fragment to have been made by newInstance, which sets the arguments read
        // here.
        mMsgType = UnReadMsgListResult.MsgType.getMsgType(getArguments().getInt(ARG_MSGTYPE));
        sr_dynamic_notify = (SwipeRefreshLayout) inflate.findViewById(R.id.sr_dynamic_notify);
        lv_dynamic_notify = (LoadMoreListView) inflate.findViewById(R.id.lv_dynamic_notify);
        sr_dynamic_notify.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        sr_dynamic_notify.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 0, so its result replaces the rows.
                loadPage(0);
            }
        });
        lv_dynamic_notify.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                // Asks for the next page not yet loaded.
                loadPage(mPageIndex);
            }
        });
        lv_dynamic_notify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The empty placeholder row has no notice behind it.
                if (position < mMsgList.size()) {
                    openDynamic(position);
                }
            }
        });
        mDynamicNotifyAdapter = new DynamicNotifyAdapter(mMsgList, getActivity());
        mDynamicNotifyAdapter.setOnItemReplayClickListener(new DynamicNotifyAdapter.OnItemReplayClickListener() {
            @Override
            public void onClick(int position) {
                // The reply control opens the same post as tapping the row.
                openDynamic(position);
            }
        });
        // Load-more waits for the first page, or the empty list's first layout asks for page 0 again.
        lv_dynamic_notify.setLoadMoreOpened(false);
        lv_dynamic_notify.setAdapter(mDynamicNotifyAdapter);
    }

    @Override
    protected void initData() {
        loadPage(0);
    }

    private void loadPage(int pageIndex) {
        // Set before the request so the callback knows whether it answers a first page.
        mLoadingPageIndex = pageIndex;
        IUnReadMsgPresentImpl.getInstance().loadUnReadMsgList(mMsgType, pageIndex, mPageSize, this);
    }

    private void openDynamic(int position) {
        Bundle bundle = new Bundle();
        // The post id is passed as a String extra, converted by concatenation.
        bundle.putString(DynamicsDetailActivity.EXTRA_DYNAMICSID, mMsgList.get(position).dynamicsId + "");
        IntentUtils.showActivity(getActivity(), DynamicsDetailActivity.class, bundle);
    }

    @Override
    public void loadUnReadMsgListSuccess(List<UnReadMsgListResult> results, UnReadMsgListResult.MsgType msgType) {
        // The callback can arrive after the views are gone; the result is then dropped.
        if (lv_dynamic_notify == null) {
            return;
        }
        // A first page replaces the rows; a later page adds to them.
        if (mLoadingPageIndex == 0) {
            mMsgList.clear();
            // Resetting here lets the increment below make the next load-more ask for page 1.
            mPageIndex = 0;
        }
        mMsgList.addAll(results);
        // An empty page keeps the index, so a later load-more asks for the same page again.
        if (results.size() > 0) {
            mPageIndex++;
        }
        // For example, 15 rows keep load-more open, while 9 or 0 rows close it.
        lv_dynamic_notify.setLoadMoreOpened(results.size() >= mPageSize);
        // Ends the list's loading state after every result, first page included.
        lv_dynamic_notify.onLoadMoreSuccess();
        mDynamicNotifyAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        // Views are nulled on unbind, and this callback can still arrive afterwards.
        if (sr_dynamic_notify != null) {
            // Stops the pull-to-refresh spinner whether or not a refresh started it.
            sr_dynamic_notify.setRefreshing(false);
        }
    }
}

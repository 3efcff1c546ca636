/*
 * Lists meet sets in a ListView inside a custom scroll view, loaded through
 * QueryMeetSetPresenterImpl, which reports back through the IMeetSetListView callbacks. initData
 * picks the presenter: one built with 2 for the logged-in user's own page, or one built with 3
 * plus a user id when the activity's "userid" extra names someone else or nobody is logged in.
 * Pull-to-refresh, adapter state changes and returning from the publish page reload from the
 * start, while reaching the end of the scroll view loads more. Row taps and the add button open H5
 * pages, and the add button first passes UserUtil's account check.
 */
package com.xys.groupsoc.ui.fragment.meet;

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
import com.xys.groupsoc.bean.MeetSet;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.presenter.paidplay.impl.QueryMeetSetPresenterImpl;
import com.xys.groupsoc.ui.activity.user.IdCardOCRVerifyActivity;
import com.xys.groupsoc.ui.adapter.meet.PublishMeetAdapter;
import com.xys.groupsoc.ui.view.meet.IMeetSetListView;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户端，我的圆桌-发布。
 */

public class MeetSetMyPublishFragment extends BaseFragment implements IMeetSetListView {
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


    /**
     * This same list instance is handed to the adapter, so clearing and refilling it and then
     * notifying updates the rows.
     */
    List<MeetSet> mPaidPlayList = new ArrayList<>();
    /**
     * Replaced in initData when another user's page is shown. Every later query goes through
     * whichever instance was kept.
     */
    private QueryMeetSetPresenterImpl mPaidPlayPresenter;
    private PublishMeetAdapter mPaidPlayAdapter;
    /**
     * 是否跳转进入了结果表示，如果是，在onResume中进行刷新list表示
     */
    private boolean mIsGotoPublicH5Page = false;

    /**
     * Stores serviceType under the "serviceType" key, which initData reads back into the
     * presenter.
     */
    public static MeetSetMyPublishFragment newInstance(String serviceType) {
        MeetSetMyPublishFragment fragment = new MeetSetMyPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("serviceType", serviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String mServiceType;
    /**
     * Read only when the adapter is first built, so initData must settle it before the first
     * results arrive.
     */
    private boolean mIsMySelfHomePage = true;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_paid_my_publish;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color,
                R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from the start and hides the load-more footer text.
                mPaidPlayPresenter.queryPaidPlayList(false);
                tv_pair_loading.setVisibility(View.GONE);
            }
        });
        lv_paid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The tap position indexes mPaidPlayList directly, which assumes the list has no
                // header views. A null id would throw when it is unboxed below.
                MeetSet paidPlay = mPaidPlayList.get(pos);
                String url = UrlUtil.getMeetSetDetailUrl(paidPlay.id.intValue());
                IntentUtils.showH5Activity(getActivity(), url);
            }
        });
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {
                // Loading more is driven by the outer scroll view reaching its end, not by the
                // ListView.
                mPaidPlayPresenter.queryPaidPlayList(true);
            }

            @Override
            public void onScrollToStart() {

            }
        });
        lv_paid_list.setOnScrollListener(myOnScrollListener);
        rl_paidplay_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The publish page opens only if the account check passes. The flag makes onResume
                // reload the list after returning.
                if (UserUtil.isAccountCanDoHandleNeedIdCard(getActivity())) {
                    mIsGotoPublicH5Page = true;
                    String url = UrlUtil.getMeetSetPublishUrl();
                    IntentUtils.showH5Activity(getActivity(), url);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 with OK starts OCR identity verification under request 101. A later 101 with
        // OK opens the publish page and flags a reload.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            IntentUtils.showActivityForResult(getActivity(), IdCardOCRVerifyActivity.class, 101);
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            mIsGotoPublicH5Page = true;
            String url = UrlUtil.getMeetSetPublishUrl();
            IntentUtils.showH5Activity(this.getActivity(), url);
        }
    }

    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Refresh is allowed only when the first row is shown with its top at the list's top
            // edge, so a pull inside a scrolled list scrolls instead of refreshing. With no child
            // views, refresh is disabled.
            boolean enable = false;
            if (lv_paid_list != null && lv_paid_list.getChildCount() > 0) {
                // check if the first item of the list is visible
                boolean firstItemVisible = lv_paid_list.getFirstVisiblePosition() == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = lv_paid_list.getChildAt(0).getTop() == 0;
                // enabling or disabling the refresh layout
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            swipeRefreshLayout.setEnabled(enable);
        }
    };

    @Override
    protected void initData() {
        // May be null or empty, in which case the default presenter for the user's own page is
        // kept.
        String userId = getActivity().getIntent().getStringExtra("userid");

        if (getArguments() != null) {
            mServiceType = getArguments().getString("serviceType");
        }
        mPaidPlayPresenter = new QueryMeetSetPresenterImpl(this, null, 2);
        mPaidPlayPresenter.setServiceType(mServiceType);
        if (!TextUtils.isEmpty(userId)) {
            // The check short-circuits, so getUser() is read only when someone is logged in. A
            // different id, or nobody logged in, switches to another user's page and hides the add
            // button.
            if (!UserUtil.isLoginEd() || !userId.equals(UserUtil.getUser().getId())) {
                mPaidPlayPresenter = new QueryMeetSetPresenterImpl(this, null, 3);
                mPaidPlayPresenter.setServiceType(mServiceType);
                mPaidPlayPresenter.setUserId(userId);
                rl_paidplay_add.setVisibility(View.GONE);
                mIsMySelfHomePage = false;
            } else {
                mIsMySelfHomePage = true;
            }
        }
        mPaidPlayPresenter.queryPaidPlayList(false);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        // Guards against a callback arriving after the views were unbound.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void showGoodsListData() {
        // The first result builds the adapter with the shared list and page mode. Later results
        // only notify it.
        if (mPaidPlayAdapter == null) {
            mPaidPlayAdapter = new PublishMeetAdapter(mPaidPlayList, getActivity());
            mPaidPlayAdapter.setmIsOtherPage(!mIsMySelfHomePage);
            lv_paid_list.setAdapter(mPaidPlayAdapter);
            mPaidPlayAdapter.setOnOrderStateChangeListener(new PublishMeetAdapter.OnStateChangeListener() {
                @Override
                public void onStateChange() {
                    // Any state change reported by a row reloads the list from the start.
                    mPaidPlayPresenter.queryPaidPlayList(false);
                }
            });
        } else {
            mPaidPlayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMeetSetListSuccess(List<MeetSet> paidPlayList) {
        // A null or empty result clears the shown list.
        mPaidPlayList.clear();
        if (paidPlayList != null) {
            mPaidPlayList.addAll(paidPlayList);
        }
        showGoodsListData();
    }

    @Override
    public void onLoadMoreStart() {
        //TODO 客户端，我的圆桌-加载更多
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean isNoMore) {
        // The view may already be unbound when a load-more result arrives.
        if (tv_pair_loading == null) {
            return;
        }
        //TODO 客户端，我的圆桌-无更多
        if (isNoMore) {
            // isNoMore shows the "no more data" text; otherwise the footer is hidden.
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.no_more_data));
        } else {
            tv_pair_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once after returning from the publish page, then clears the flag so other
        // resumes don't refetch.
        if (mIsGotoPublicH5Page) {
            mPaidPlayPresenter.queryPaidPlayList(false);
            mIsGotoPublicH5Page = false;
        }
    }
}

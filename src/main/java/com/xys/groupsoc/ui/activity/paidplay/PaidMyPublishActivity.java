/*
 * Lists paid-play skills, either the logged-in user's own or another user's when the intent's
 * "userid" extra names someone else. initData picks presenter mode 2 or 3 and starts the first
 * load. The presenter calls back through IPaidPlayListView: onLoadPaidPlayListSuccess refills
 * mPaidPlayList, showGoodsListData creates or refreshes the adapter, and the load-more and
 * progress callbacks drive the footer text and the refresh spinner. A pull-to-refresh, an adapter
 * state change, or a return from the publish page reloads the first page. Scrolling the outer
 * scroll view to its end requests the next page.
 */
package com.xys.groupsoc.ui.activity.paidplay;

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
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.PaidPlay;
import com.xys.groupsoc.presenter.paidplay.impl.QueryPaidPlayPresenterImpl;
import com.xys.groupsoc.ui.activity.user.IdCardOCRVerifyActivity;
import com.xys.groupsoc.ui.adapter.paidplay.PaidMyPublishAdapter;
import com.xys.groupsoc.ui.fragment.paidplay.PaidPlayFragment;
import com.xys.groupsoc.ui.view.paidplay.IPaidPlayListView;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

public class PaidMyPublishActivity extends BaseActivity implements IPaidPlayListView {

    @BindView(R.id.lv_paid_list)
    ListView lv_paid_list;
    /**
     * The field is never reassigned, so the adapter built from it keeps receiving this same list
     * object after each clear and refill.
     */
    List<PaidPlay> mPaidPlayList = new ArrayList<>();
    private PaidMyPublishAdapter mPaidPlayAdapter;
    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;

    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;

    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set when the publish web page is opened, so onResume reloads once on return and then resets
     * it.
     */
    private boolean mIsGotoPublicH5Page = false;
    private QueryPaidPlayPresenterImpl mPaidPlayPresenter;

    @BindView(R.id.rl_paidplay_add)
    RelativeLayout rl_paidplay_add;

    /**
     * Read only when the adapter is first created, so initData must settle it before the first
     * load result arrives.
     */
    private boolean mIsMySelfHomePage = true;


    /**
     * Builds a PaidPlayFragment whose arguments hold the given type under the key "type".
     */
    public static PaidPlayFragment newInstance(String type) {
        PaidPlayFragment fragment = new PaidPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * On the first call this creates the adapter, applies the other-user flag and registers the
     * reload listener. Later calls only notify it of the refilled list.
     */
    private void showGoodsListData() {
        if (mPaidPlayAdapter == null) {
            mPaidPlayAdapter = new PaidMyPublishAdapter(mPaidPlayList, this);
            mPaidPlayAdapter.setmIsOtherPage(!mIsMySelfHomePage);
            lv_paid_list.setAdapter(mPaidPlayAdapter);
            mPaidPlayAdapter.setOnOrderStateChangeListener(new PaidMyPublishAdapter.OnStateChangeListener() {
                @Override
                public void onStateChange() {
                    // Passing false requests a fresh first page rather than the next page.
                    mPaidPlayPresenter.queryPaidPlayList(false);
                }
            });
        } else {
            mPaidPlayAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_paid_my_publish;
    }

    @Override
    protected void initData() {
        String userId = getIntent().getStringExtra("userid");
        // Mode 2 is the default. It is kept when the extra is missing or empty, or when it equals
        // the logged-in user's id.
        mPaidPlayPresenter = new QueryPaidPlayPresenterImpl(this, null, 2);
        if (!TextUtils.isEmpty(userId)) {
            if (UserUtil.isLoginEd() && userId.equals(UserUtil.getUser().getId())) {
                mIsMySelfHomePage = true;
            } else {
                // Replaces the default presenter before any query has run, so only the mode 3
                // instance with this user id is ever used for loading.
                mPaidPlayPresenter = new QueryPaidPlayPresenterImpl(this, null, 3);
                mPaidPlayPresenter.setUserId(userId);
                rl_paidplay_add.setVisibility(View.GONE);
                setCenterText("他的技能");
                mIsMySelfHomePage = false;
            }
        }

        mPaidPlayPresenter.queryPaidPlayList(false);
    }

    @Override
    protected void initView() {
        setCenterText("我的技能");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page one, so any loading or no-more-data footer left
                // over from paging is hidden.
                mPaidPlayPresenter.queryPaidPlayList(false);
                tv_pair_loading.setVisibility(View.GONE);
            }
        });
        lv_paid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes mPaidPlayList directly, since this activity adds no
                // header views to the list.
                PaidPlay goods = mPaidPlayList.get(i);
                IntentUtils.showH5Activity(PaidMyPublishActivity.this, UrlUtil.getGoodsDetailUrl(goods.id));

            }
        });
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToStart() {


            }

            @Override
            public void onScrollToEnd() {
                // Paging is triggered by the outer CustomScrollView reaching its end, not by the
                // ListView itself.
                mPaidPlayPresenter.queryPaidPlayList(true);
            }
        });
        lv_paid_list.setOnScrollListener(myOnScrollListener);
        rl_paidplay_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The publish page opens only when this check passes; the flag is set so the list
                // reloads once the user comes back.
                if (UserUtil.isAccountCanDoHandleNeedIdCard(PaidMyPublishActivity.this)) {
                    mIsGotoPublicH5Page = true;
                    IntentUtils.showH5Activity(PaidMyPublishActivity.this, UrlUtil.getGoodsPublishUrl());
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // A successful result for request 100 leads to the ID card OCR step, whose own result
            // returns here as request 101.
            IntentUtils.showActivityForResult(PaidMyPublishActivity.this, IdCardOCRVerifyActivity.class, 101);
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            mIsGotoPublicH5Page = true;
            // Does the same as the direct path in the add button's click listener, once
            // verification has succeeded.
            IntentUtils.showH5Activity(PaidMyPublishActivity.this, UrlUtil.getGoodsPublishUrl());
        }
    }

    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        //注意:firstVisibleItem=0且view.getChildAt(0).getTop()为0时，swipeRefreshLayout.setEnabled(true)，
        //否则为false
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 是否启动刷新，true允许，false不允许刷新
            boolean isEnable = false;
            // With no child views, for example on an empty list, isEnable stays false and
            // pull-to-refresh is disabled.
            if (lv_paid_list != null && lv_paid_list.getChildCount() > 0) {
                // 检查ListView中第一个item是否可见
                boolean firstItemVisible = lv_paid_list.getFirstVisiblePosition() == 0;
                // 检查是否第一个item的头部与容器ListView的头部匹配
                boolean topOfFirstItemVisible = lv_paid_list.getChildAt(0).getTop() == 0;
                // 启用SwipeRefreshLayout刷新
                isEnable = firstItemVisible && topOfFirstItemVisible;
            }
            // This runs on every scroll callback, so the refresh gesture is only possible while
            // the list rests exactly at its top.
            swipeRefreshLayout.setEnabled(isEnable);


        }
    };

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean isNoMoreData) {
        // When the data is exhausted, the footer stays visible showing the no-more-data text;
        // otherwise it is hidden once the page arrives.
        if (isNoMoreData) {
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.no_more_data));
        } else {
            tv_pair_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadPaidPlayListSuccess(List<PaidPlay> list) {
        // A null or empty result clears the current rows, including after a pull-to-refresh.
        mPaidPlayList.clear();
        if (list != null) {
            mPaidPlayList.addAll(list);
        }
        showGoodsListData();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void hideProgress() {
        // The only progress indicator this screen stops is the swipe spinner, which ends both
        // refreshes and any other load.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is checked and cleared here, so only the first resume after opening the publish
        // page triggers a reload.
        if (mIsGotoPublicH5Page) {
            mPaidPlayPresenter.queryPaidPlayList(false);
            mIsGotoPublicH5Page = false;
        }
    }
}

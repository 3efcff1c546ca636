/*
 * Shows the receive-gift ranking with pull-to-refresh, an animated entry to a lottery page, a link
 * to more rankings and a help dialog. initData creates one presenter and requests the ranking, and
 * every refresh and every successful gift send requests it again. Each non-null result replaces
 * mRankResultList and installs a new adapter whose send-gift button opens a gift dialog for that
 * row's user. A scroll listener on the list enables pull-to-refresh only when the list sits at its
 * very top, so scrolling up inside the list does not trigger a refresh. The isSend argument only
 * hides the top tips row.
 */
package com.xys.groupsoc.ui.fragment.gift;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.GiftReceiveRankResult;
import com.xys.groupsoc.http.entity.YesterdayGiftRankResult;
import com.xys.groupsoc.presenter.gift.QueryGiftRankListPresenter;
import com.xys.groupsoc.ui.activity.gift.GiftMoreRankActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.adapter.gift.GiftRankAdapter;
import com.xys.groupsoc.ui.view.gift.IQueryGiftRankListView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.SendGiftAlertDialogUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.CustomScrollView;

import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class TodayGiftRankFragment extends BaseFragment implements IQueryGiftRankListView {
    /**
     * Read with getBoolean, so a missing key counts as false and the tips row stays visible.
     */
    private static final String ARG_PARAM1_ISSENDPAGE = "ARG_PARAM1_ISSENDPAGE";

    @BindView(R.id.iv_giftbank_zhuanpan)
    ImageView iv_giftbank_zhuanpan;
    @BindView(R.id.rl_rank_toptips)
    RelativeLayout rl_rank_toptips;
    @BindView(R.id.rl_rank_more)
    RelativeLayout rl_rank_more;
    @BindView(R.id.iv_giftbank_explain)
    TextView iv_giftbank_explain;
    @BindView(R.id.lv_giftbank_list)
    ListView lv_giftbank_list;
    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;
    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;
    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout sr_list_refresh;


    private QueryGiftRankListPresenter mQueryGiftRankListPresenter;
    /**
     * Null until the first successful load. Rows exist only after an adapter is set from this same
     * list, so item taps always have a list to index into.
     */
    private List<GiftReceiveRankResult> mRankResultList;

    public static TodayGiftRankFragment newInstance(boolean isSend) {
        TodayGiftRankFragment fragment = new TodayGiftRankFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1_ISSENDPAGE, isSend);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_today_gift_rank;
    }

    @Override
    protected void initData() {
        mQueryGiftRankListPresenter = new QueryGiftRankListPresenter(this);
        // The same query is reused by pull-to-refresh and after a successful gift send.
        mQueryGiftRankListPresenter.queryGiftReceiveRankNoAdList();
    }

    @Override
    protected void initView() {


        sr_list_refresh.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        sr_list_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mQueryGiftRankListPresenter.queryGiftReceiveRankNoAdList();
            }
        });


        // Glide loads the drawable resource as an animated GIF. The SOURCE disk cache strategy
        // caches the original data rather than resized frames.
        GifTypeRequest<Integer> mPaintingDrawableTypeRequestBuilder = Glide.with(this)
                .load(Integer.valueOf(R.drawable.icon_zhuanpan))
                .asGif();
        mPaintingDrawableTypeRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        mPaintingDrawableTypeRequestBuilder.into(iv_giftbank_zhuanpan);

        iv_giftbank_zhuanpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is read and the lottery page opened only if the account check
                // passes.
                if (UserUtil.isAccountCanDoHandleNotIdCard(getActivity())) {
                    String mUserId = UserUtil.getUser().getId();
                    IntentUtils.showH5Activity(getActivity(), UrlUtil.getLotteryUrl(mUserId));
                }
            }
        });

        // Both scroll-edge callbacks are empty, so reaching the end of the outer scroll view loads
        // no further page.
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToStart() {
            }

            @Override
            public void onScrollToEnd() {

            }
        });

        lv_giftbank_list.setOnScrollListener(myOnScrollListener);

        lv_giftbank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bd = new Bundle();
                // Position i matches the list passed to the current adapter.
                bd.putString("userid", mRankResultList.get(i).userId);
                IntentUtils.showActivity(getActivity(), UserHomepageActivity.class, bd);
            }
        });

        rl_rank_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.showActivity(getActivity(), GiftMoreRankActivity.class);
            }
        });

        // With no arguments, or isSend false, the tips row stays visible.
        if (getArguments() != null && getArguments().getBoolean(ARG_PARAM1_ISSENDPAGE)) {
            rl_rank_toptips.setVisibility(View.GONE);

        }
        iv_giftbank_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a fixed explanation text with a single confirm button.
                ChooseAlertDialogUtil.showTipDialog(getActivity(), "排行榜实时更新，显示的为最近7天的数据", "确定");
            }
        });
    }

    @Override
    public void loadGiftRankListSuccess(List<GiftReceiveRankResult> resultList) {
        if (resultList != null) {
            this.mRankResultList = resultList;
            // A new adapter is built per result, so the send-gift listener must be attached to
            // this instance each time.
            final GiftRankAdapter adapter = new GiftRankAdapter(resultList, getContext());
            lv_giftbank_list.setAdapter(adapter);
            adapter.setOnGiftOnClickListener(new GiftRankAdapter.OnSendGiftClickListener() {
                @Override
                public void onClick(String userId) {
                    SendGiftAlertDialogUtil sendGiftAlertDialogUtil = new SendGiftAlertDialogUtil(getActivity());
                    sendGiftAlertDialogUtil.showSendGiftDialog(userId);
                    sendGiftAlertDialogUtil.setOnGiftOnClickListener(new SendGiftAlertDialogUtil.OnSendGiftListener() {
                        @Override
                        public void onSendGiftSuccess() {
                            // The ranking is requested again so the list reflects the gift just
                            // sent, and then the success dialog is shown.
                            mQueryGiftRankListPresenter.queryGiftReceiveRankNoAdList();
                            new ChooseAlertDialogUtil(getActivity()).showSendSuccessAlertDialog("送礼物成功", "发送礼物成功，谢谢你的鼓励", null);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void loadGiftRankListSuccess(List<YesterdayGiftRankResult> resultList, int type) {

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
        // Null once the view binding has been unbound, so a late callback is ignored.
        if (sr_list_refresh != null) {
            sr_list_refresh.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean isLoadFinish) {
        if (tv_pair_loading == null) {
            return;
        }
        // True shows the bottom-reached text. False hides the footer again, unlike
        // UserListFragment, which leaves it showing.
        if (isLoadFinish) {
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
        } else {
            tv_pair_loading.setVisibility(View.GONE);
        }
    }


    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            // Refresh stays disabled unless the first row is both the first visible item and flush
            // with the top. For example, position 0 with top 0 enables it, position 0 with top -15
            // disables it, and position 2 disables it.
            boolean enable = false;
            if (lv_giftbank_list != null && lv_giftbank_list.getChildCount() > 0) {
                boolean firstItemVisible = lv_giftbank_list.getFirstVisiblePosition() == 0;
                boolean topOfFirstItemVisible = lv_giftbank_list.getChildAt(0).getTop() == 0;
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            // An empty list has no children, so enable stays false and pull-to-refresh is switched
            // off until rows appear.
            sr_list_refresh.setEnabled(enable);
        }
    };
}

/*
 * Shows one gift ranking chosen by the integer type in the arguments. Type 3 loads the receive
 * ranking, type 4 loads the send ranking, and any other value loads nothing. The matching
 * presenter is created in initData and reused by pull-to-refresh. Each successful load replaces
 * mRankResultList and installs a new GiftRankAdapter over that same list, so a tapped row's
 * position maps straight to its entry and opens that user's homepage.
 */
package com.xys.groupsoc.ui.fragment.gift;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.GiftReceiveRankResult;
import com.xys.groupsoc.http.entity.YesterdayGiftRankResult;
import com.xys.groupsoc.presenter.gift.QueryGiftRankListPresenter;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.adapter.gift.GiftRankAdapter;
import com.xys.groupsoc.ui.view.gift.IQueryGiftRankListView;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OtherGiftRankFragment extends BaseFragment implements IQueryGiftRankListView {
    private static final String ARG_PARAM1_TYPE = "ARG_PARAM1_TYPE";

    @BindView(R.id.lv_giftbank_list)
    ListView lv_giftbank_list;
    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout sr_list_refresh;

    /**
     * Only one of the two presenters is created per instance, chosen by the type, and the other
     * stays null.
     */
    private QueryGiftRankListPresenter mOneWeekQueryGiftRankListPresenter;
    private QueryGiftRankListPresenter mQueryGiftSendRankListPresenter;
    private int mQueryType;
    /**
     * Empty until the first successful load, then replaced by each non-null result.
     */
    List<GiftReceiveRankResult> mRankResultList = new ArrayList<GiftReceiveRankResult>();


    public static OtherGiftRankFragment newInstance(int type) {
        OtherGiftRankFragment fragment = new OtherGiftRankFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_other_gift_rank;
    }

    @Override
    protected void initData() {
        int type = getArguments().getInt(ARG_PARAM1_TYPE);
        mQueryType = type;

        // For example, newInstance(4) stores 4, so only the send presenter is created and queried.
        if (type == 3) {
            mOneWeekQueryGiftRankListPresenter = new QueryGiftRankListPresenter(this);
            mOneWeekQueryGiftRankListPresenter.queryGiftReceiveRankNoAdList();
        } else if (type == 4) {
            mQueryGiftSendRankListPresenter = new QueryGiftRankListPresenter(this);
            mQueryGiftSendRankListPresenter.queryGiftSendRankList();
        }
    }

    @Override
    protected void initView() {
        sr_list_refresh.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        sr_list_refresh.setOnRefreshListener(new MySwipeRefreshLayoutListener());

        lv_giftbank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bd = new Bundle();
                // Position i indexes the same list the current adapter displays, because both were
                // set together in loadGiftRankListSuccess.
                bd.putString("userid", mRankResultList.get(i).userId);
                IntentUtils.showActivity(getActivity(), UserHomepageActivity.class, bd);
            }
        });
    }

    @Override
    public void loadGiftRankListSuccess(List<GiftReceiveRankResult> resultList) {
        // A null result keeps the previous list and adapter on screen.
        if (resultList != null) {
            mRankResultList = resultList;
            GiftRankAdapter adapter = new GiftRankAdapter(resultList, getContext());
            adapter.setHideSendGiftButton(false);
            // The send flag is false only for type 3 and true for type 4 or any other type.
            adapter.setIsSendGift(mQueryType != 3);
            lv_giftbank_list.setAdapter(adapter);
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

    }

    @Override
    public void onLoadMoreEnd(boolean isLoadFinish) {

    }

    private class MySwipeRefreshLayoutListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Mirrors the choice in initData. With any type other than 3 or 4, no query is made.
            if (mQueryType == 3) {
                mOneWeekQueryGiftRankListPresenter.queryGiftReceiveRankNoAdList();
            } else if (mQueryType == 4) {
                mQueryGiftSendRankListPresenter.queryGiftSendRankList();
            }
        }

    }

}

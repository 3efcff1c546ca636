/*
 * Shows three gift rankings, each in its own ListView, and opens a user's homepage when a row is
 * tapped. initData creates three presenters: two for received-gift rankings, constructed with 1
 * and 2, and one for sent gifts. It then fires all three queries, and a swipe refresh reruns the
 * same three. Results come back through the IQueryGiftRankListView callbacks, which keep each list
 * in a field and attach a fresh adapter to the matching ListView. Row clicks index back into those
 * stored lists by position, so each list field must stay in step with its ListView's adapter.
 */
package com.xys.groupsoc.ui.fragment.gift;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.adapter.gift.GiftHistoryAdapter;
import com.xys.groupsoc.ui.adapter.gift.GiftRankAdapter;
import com.xys.groupsoc.ui.view.gift.IQueryGiftRankListView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;

import java.util.List;

public class YesterdayGiftRankFragment extends BaseFragment implements
        IQueryGiftRankListView
{
    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout sr_list_refresh;

    @BindView(R.id.lv_giftbank_list)
    ListView lv_giftbank_list;

    @BindView(R.id.lv_giftbank_yeslist)
    ListView lv_giftbank_yeslist;

    @BindView(R.id.lv_giftbank_sendlist)
    ListView lv_giftbank_sendlist;

    @BindView(R.id.rl_tips)
    RelativeLayout rl_tips;
    @BindView(R.id.rl_tips_week)
    RelativeLayout rl_tips_week;
    @BindView(R.id.rl_tips_send)
    RelativeLayout rl_tips_send;
    @BindView(R.id.tv_gift_countdowm)
    TextView tv_gift_countdowm;

    /**
     * Constructed with 1, so its results take the dataType 1 branch and fill lv_giftbank_list.
     */
    private QueryGiftRankListPresenter mQueryGiftRankListPresenter;

    /**
     * Constructed with 2, so its results take the else branch and fill lv_giftbank_yeslist.
     */
    private QueryGiftRankListPresenter mOneWeekQueryGiftRankListPresenter;

    /**
     * Built without a data type; it runs the sent-gift query, whose results arrive through the
     * single-argument callback.
     */
    private QueryGiftRankListPresenter mQueryGiftSendRankListPresenter;

    /**
     * Backs lv_giftbank_list; the row click handler indexes this list by position, so it must be
     * the list that the current adapter was built from.
     */
    private List<YesterdayGiftRankResult> mRankResultList;

    /**
     * Backs lv_giftbank_yeslist in the same way.
     */
    private List<YesterdayGiftRankResult> mOneWeekRankResultList;

    /**
     * Backs lv_giftbank_sendlist; its entries carry userId directly rather than through a nested
     * result.
     */
    private List<GiftReceiveRankResult> mSendGiftRankList;

    @BindView(R.id.iv_gift_tips)
    ImageView iv_gift_tips;

  @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_yesterday_gift_rank;
    }

    @Override
    protected void initData() {
        // The values 1 and 2 match the branches in the two-argument loadGiftRankListSuccess: 1
        // fills lv_giftbank_list, and 2 falls to the else branch.
        mQueryGiftRankListPresenter = new QueryGiftRankListPresenter(this,1);
        mOneWeekQueryGiftRankListPresenter = new QueryGiftRankListPresenter(this,2);

        mQueryGiftSendRankListPresenter = new QueryGiftRankListPresenter(this);

        mQueryGiftRankListPresenter.queryGiftReceiveRankList();
        mOneWeekQueryGiftRankListPresenter.queryGiftReceiveRankList();
        mQueryGiftSendRankListPresenter.queryGiftSendRankList();

    }

    @Override
    protected void initView() {
        // Both arguments are the same color resource, so the refresh spinner cycles through just
        // one color.
        sr_list_refresh.setColorSchemeResources(R.color.app_Refresh_start_color,
                R.color.app_Refresh_start_color);
        MySwipeRefreshLayoutListener myRefreshListener = new MySwipeRefreshLayoutListener();
        sr_list_refresh.setOnRefreshListener(myRefreshListener);
        tv_gift_countdowm.setText("昨日排行榜");
        tv_gift_countdowm.setTextColor(ResourcesUtil.getColor(R.color.text_gray));

        // Each of the three tip areas opens a dialog with a single dismiss button that explains
        // how its ranking is updated.
        rl_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseAlertDialogUtil.showTipDialog(getActivity(),"昨日排行榜每天20点更新，每日的前榜5有24小时的打广告时间，广告内容自己设定(有找对象和技能下单广告位)",
                        "知道啦");
            }
        });
        rl_tips_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseAlertDialogUtil.showTipDialog(getActivity(),"周排行榜显示最近一周内的礼物排行榜，数据实时更新",
                        "知道啦");
            }
        });
        rl_tips_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseAlertDialogUtil.showTipDialog(getActivity(),"送出礼物排行榜显示最近一周内的送出礼物排行榜，数据实时更新",
                        "知道啦");
            }
        });

        lv_giftbank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                Bundle bundle = new Bundle();
                // The tapped position indexes mRankResultList, and the user id of that entry's
                // nested receive-rank result goes to UserHomepageActivity under the key "userid".
                bundle.putString("userid", mRankResultList.get(position).giftReceiveRankResult.userId);
                IntentUtils.showActivity(getActivity(), UserHomepageActivity.class,bundle);
            }
        });
        lv_giftbank_yeslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                Bundle bundle = new Bundle();
                // Same as above, but it resolves the row against the one-week list.
                bundle.putString("userid", mOneWeekRankResultList.get(position).giftReceiveRankResult.userId);
                IntentUtils.showActivity(getActivity(), UserHomepageActivity.class,bundle);
            }
        });
        lv_giftbank_sendlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                Bundle bundle = new Bundle();
                // Sent-rank entries hold userId themselves, so no nested result is read here.
                bundle.putString("userid", mSendGiftRankList.get(position).userId);
                IntentUtils.showActivity(getActivity(), UserHomepageActivity.class,bundle);
            }
        });
    }

    @Override
    public void loadGiftRankListSuccess(
            List<GiftReceiveRankResult> resultList) {
        // Stored before the adapter is attached, so row clicks resolve against the same list the
        // new adapter shows.
        mSendGiftRankList = resultList;
        GiftRankAdapter adapter = new GiftRankAdapter(resultList,getContext());
        adapter.setHideSendGiftButton(false);
        lv_giftbank_sendlist.setAdapter(adapter);
    }

    @Override
    public void loadGiftRankListSuccess(
            List<YesterdayGiftRankResult> resultList,int dataType) {
        // A null result leaves both the stored list and the current adapter untouched, so the
        // previous ranking stays on screen.
        if (resultList!=null) {
            GiftHistoryAdapter receiveGiftRankAdapter =
                    new GiftHistoryAdapter(resultList,
                            getContext());
            // dataType 1 updates mRankResultList and lv_giftbank_list; any other value, such as 2,
            // updates mOneWeekRankResultList and lv_giftbank_yeslist.
            if(dataType==1) {
                mRankResultList = resultList;
                lv_giftbank_list.setAdapter(receiveGiftRankAdapter);
            }else
            {
                mOneWeekRankResultList = resultList;
                lv_giftbank_yeslist.setAdapter(receiveGiftRankAdapter);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Does nothing; the only progress indicator this view touches is the swipe spinner, which
     * hideProgress turns off.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        // Stops the pull-to-refresh spinner that a swipe started.
        sr_list_refresh.setRefreshing(false);
    }

    @Override
    public void onLoadMoreStart() {
    }

    @Override
    public void onLoadMoreEnd(boolean isLastPage) {
    }

    private class MySwipeRefreshLayoutListener implements
            SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Reruns the same three queries as initData; each result replaces its stored list and
            // adapter through the callbacks above.
            mQueryGiftRankListPresenter.queryGiftReceiveRankList();
            mOneWeekQueryGiftRankListPresenter.queryGiftReceiveRankList();

            mQueryGiftSendRankListPresenter.queryGiftSendRankList();
        }
    }
}

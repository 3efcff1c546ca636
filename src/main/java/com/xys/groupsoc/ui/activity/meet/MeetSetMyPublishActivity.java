/*
 * Shows the meet entries published either by the logged-in user or by another user whose id
 * arrives in the "userid" extra, and lets the owner open a publish page. initData picks the
 * presenter and user, then asks QueryMeetSetPresenterImpl for the list. The presenter answers
 * through the IMeetSetListView callbacks, which copy rows into mPaidPlayList and build or refresh
 * PublishMeetAdapter. Pull-to-refresh, adapter state changes and returning from the publish page
 * reload the list, while scrolling the outer CustomScrollView to its end asks for more rows.
 */
package com.xys.groupsoc.ui.activity.meet;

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
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.presenter.paidplay.impl.QueryMeetSetPresenterImpl;
import com.xys.groupsoc.ui.activity.user.IdCardOCRVerifyActivity;
import com.xys.groupsoc.ui.adapter.meet.PublishMeetAdapter;
import com.xys.groupsoc.ui.fragment.paidplay.PaidPlayFragment;
import com.xys.groupsoc.ui.view.meet.IMeetSetListView;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

public class MeetSetMyPublishActivity extends BaseActivity implements IMeetSetListView {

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
     * Created on the first successful load and then kept; it wraps mPaidPlayList itself, so later
     * loads only change that list's contents and notify the adapter.
     */
    private PublishMeetAdapter mPaidPlayAdapter;
    private QueryMeetSetPresenterImpl mPaidPlayPresenter;
    /**
     * Set just before the publish page is opened, so that onResume reloads the list once on return
     * and then clears it.
     */
    private boolean mIsGotoPublicH5Page = false;

    /**
     * Shared with the adapter and read by the item click handler, so it must be changed in place
     * and not reassigned.
     */
    List<MeetSet> mPaidPlayList = new ArrayList<>();

    /**
     * Passed inverted to the adapter as its other-page flag; it stays true unless the userid extra
     * names someone other than the logged-in user.
     */
    private boolean mIsMySelfHomePage = true;

    /**
     * Keeps pull-to-refresh off unless the list is scrolled fully to its top, so a downward drag
     * in the middle of the list scrolls instead of refreshing.
     */
    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            boolean enable = false;
            // With no child views, enable stays false. Example: first visible position 0 but first
            // child top at -12 px gives false, while position 0 with top 0 gives true.
            if (lv_paid_list != null && lv_paid_list.getChildCount() > 0) {
                // 检查listview第一项是否显示
                boolean firstItemVisible = lv_paid_list.getFirstVisiblePosition() == 0;
                // 检查listview第一项位置是否达到listview的top
                boolean topOfFirstItemVisible = lv_paid_list.getChildAt(0).getTop() == 0;

                // 刷新可用
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            swipeRefreshLayout.setEnabled(enable);
        }
    };

    /**
     * 返回供viewpage 使用的fragment
     *
     * @param type 所要展示支付的类型
     */
    public static PaidPlayFragment newInstance(String type) {
        // Builds a PaidPlayFragment with the given type stored under the "type" argument key.
        PaidPlayFragment f = new PaidPlayFragment();
        Bundle bdl = new Bundle();
        bdl.putString("type", type);
        f.setArguments(bdl);
        return f;
    }

    /**
     * The first call builds the adapter, marks it as another user's page when needed and hooks its
     * state-change callback to a reload; later calls only notify it, since it already holds
     * mPaidPlayList.
     */
    private void showGoodsListData() {
        if (mPaidPlayAdapter == null) {
            mPaidPlayAdapter = new PublishMeetAdapter(mPaidPlayList, this);
            mPaidPlayAdapter.setmIsOtherPage(!mIsMySelfHomePage);
            lv_paid_list.setAdapter(mPaidPlayAdapter);
            mPaidPlayAdapter.setOnOrderStateChangeListener(new PublishMeetAdapter.OnStateChangeListener() {
                @Override
                public void onStateChange() {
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
        // Starts with the presenter for the viewer's own list; a missing or empty userid keeps
        // this choice.
        mPaidPlayPresenter = new QueryMeetSetPresenterImpl(this, null, 2);
        if (!TextUtils.isEmpty(userId)) {
            // When not logged in, or when the id differs, this switches to a presenter for that
            // user, hides the publish button and changes the title.
            if (UserUtil.isLoginEd() && userId.equals(UserUtil.getUser().getId())) {
                mIsMySelfHomePage = true;
            } else {
                //从其他用户主页进来
                mPaidPlayPresenter = new QueryMeetSetPresenterImpl(this, null, 3);
                mPaidPlayPresenter.setUserId(userId);
                rl_paidplay_add.setVisibility(View.GONE);
                setCenterText("TA发布的约玩");
                mIsMySelfHomePage = false;
            }
        }
        mPaidPlayPresenter.queryPaidPlayList(false);
    }

    @Override
    protected void initView() {

        setCenterText("我发布的约玩");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the list and hides the loading or no-more-data footer text.
                mPaidPlayPresenter.queryPaidPlayList(false);
                tv_pair_loading.setVisibility(View.GONE);
            }
        });
        lv_paid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as the index into mPaidPlayList.
                MeetSet publish = mPaidPlayList.get(position);
                IntentUtils.showH5Activity(MeetSetMyPublishActivity.this, UrlUtil.getMeetSetDetailUrl(publish.id));
            }
        });

        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {
                // Reaching the end of the outer scroll view asks for more rows; onLoadMoreStart
                // and onLoadMoreEnd report progress through tv_pair_loading.
                mPaidPlayPresenter.queryPaidPlayList(true);
            }

            @Override
            public void onScrollToStart() {

            }
        });

        lv_paid_list.setOnScrollListener(myOnScrollListener);

        rl_paidplay_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publish page only when the account check passes; the flag makes
                // onResume reload the list on return.
                if (UserUtil.isAccountCanDoHandleNeedIdCard(MeetSetMyPublishActivity.this)) {
                    mIsGotoPublicH5Page = true;
                    String goodsPublishUrl = UrlUtil.getGoodsPublishUrl();
                    IntentUtils.showH5Activity(MeetSetMyPublishActivity.this, goodsPublishUrl);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 100 chains to ID-card OCR verification under request
        // 101, and a successful 101 then opens the publish page the same way the add button does.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            IntentUtils.showActivityForResult(this, IdCardOCRVerifyActivity.class, 101);
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            mIsGotoPublicH5Page = true;
            String goodsPublishUrl = UrlUtil.getGoodsPublishUrl();
            IntentUtils.showH5Activity(MeetSetMyPublishActivity.this, goodsPublishUrl);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // The only progress hook here that acts: it stops the pull-to-refresh spinner after a
        // load.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMeetSetListSuccess(List<MeetSet> list) {
        // A null or empty result clears the current rows.
        mPaidPlayList.clear();
        if (list != null) {
            mPaidPlayList.addAll(list);
        }
        showGoodsListData();
    }

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean isEmpty) {
        // When isEmpty is true the footer stays visible with the no-more-data text; otherwise it
        // is hidden.
        if (isEmpty) {
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.no_more_data));
        } else {
            tv_pair_loading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when coming back from the publish page, and clears the flag so that later
        // resumes do not reload.
        if (mIsGotoPublicH5Page) {
            mPaidPlayPresenter.queryPaidPlayList(false);
            mIsGotoPublicH5Page = false;
        }
    }
}

/*
 * Shows a user's received-gift records through QueryReceiveGiftPresenter. The presenter is given
 * the user id once and asked for the first page; later pages come from the list's load-more
 * callback. Each success hands back the whole accumulated list, which replaces mRecordList before
 * the adapter is notified. The empty text shows when that list is empty. If no id is passed and
 * nobody is logged in, the presenter receives the empty or null id as it came.
 */
package com.xys.groupsoc.ui.activity.gift;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.GiftReceiveRecordResult;
import com.xys.groupsoc.presenter.gift.QueryReceiveGiftPresenter;
import com.xys.groupsoc.ui.adapter.gift.ReceiveGiftAdapter;
import com.xys.groupsoc.ui.view.gift.IQueryReceiveGiftView;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts a user received (EXTRA_USERID, the current user without it), paged.
 */
public class ReceiveGiftActivity extends BaseActivity implements IQueryReceiveGiftView {
    public static final String EXTRA_USERID = "userid";

    private LoadMoreListView lv_receivegift_list;
    private TextView tv_receivegift_empty;
    private final List<GiftReceiveRecordResult> mRecordList = new ArrayList<>();
    private ReceiveGiftAdapter mReceiveGiftAdapter;
    private QueryReceiveGiftPresenter mQueryReceiveGiftPresenter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_receive_gift;
    }

    @Override
    protected void initView() {
        setCenterText("收到的礼物");
        setLeftImage(R.drawable.back_normal);
        lv_receivegift_list = (LoadMoreListView) findViewById(R.id.lv_receivegift_list);
        tv_receivegift_empty = (TextView) findViewById(R.id.tv_receivegift_empty);
        mReceiveGiftAdapter = new ReceiveGiftAdapter(mRecordList, this);
        // Load-more waits for the first page, or the empty list's first layout asks for page 0 again.
        lv_receivegift_list.setLoadMoreOpened(false);
        lv_receivegift_list.setAdapter(mReceiveGiftAdapter);
        lv_receivegift_list.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                // Passes true here, where initData passes false for the first request.
                mQueryReceiveGiftPresenter.queryReceiveGift(true);
            }
        });
    }

    @Override
    protected void initData() {
        String userId = getIntent().getStringExtra(EXTRA_USERID);
        // An explicit id wins; the logged-in user is only the fallback.
        if (TextUtils.isEmpty(userId) && UserUtil.isLoginEd()) {
            userId = UserUtil.getUser().getId();
        }
        mQueryReceiveGiftPresenter = new QueryReceiveGiftPresenter(this);
        mQueryReceiveGiftPresenter.setmUserId(userId);
        mQueryReceiveGiftPresenter.queryReceiveGift(false);
    }

    @Override
    public void loadGiftRankListSuccess(List<GiftReceiveRecordResult> results) {
        // The presenter hands over every record loaded so far, 15 more per page; a page that adds
        // fewer is the last one.
        lv_receivegift_list.setLoadMoreOpened(results.size() > mRecordList.size() && results.size() % 15 == 0);
        // For the check above: with 15 rows shown, a result of 30 reopens load-more, while 23, or
        // an unchanged 15, keeps it closed. The check has to run before the list is replaced,
        // because it compares against the old size.
        mRecordList.clear();
        mRecordList.addAll(results);
        mReceiveGiftAdapter.notifyDataSetChanged();
        tv_receivegift_empty.setVisibility(mRecordList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMoreStart() {
    }

    @Override
    public void onLoadMoreEnd(boolean isLastPage) {
        // Ends the list's loading state whatever isLastPage says; whether more pages open is
        // decided in loadGiftRankListSuccess.
        lv_receivegift_list.onLoadMoreSuccess();
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showToast(content);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在加载", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }
}

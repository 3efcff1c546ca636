/*
 * Lists pair history results page by page. initData creates the presenter and asks for the first
 * page. The list's load-more callback sets mIsLoadMore and asks for a next page.
 * loadPairHistorySuccess merges each page into one shared list and decides whether load-more stays
 * open. Tapping a row opens an H5 page built from that row's id, and the progress and toast
 * callbacks go to DialogUtil and ToastUtil.
 */
package com.xys.groupsoc.ui.activity.pair;

import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.PairResultItem;
import com.xys.groupsoc.presenter.pair.PairHistoryPresentImpl;
import com.xys.groupsoc.ui.adapter.PairHistoryAdapter;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class PairHistoryActivity extends BaseActivity implements IPairHistoryView {
    private static final String TAG = "PairHistoryActivity";

    @BindView(R.id.lv_pairhistory_friend)
    LoadMoreListView lv_pairhistory_friend;

    /**
     * The adapter is built on this very list, so list positions match row positions, which the
     * item click relies on.
     */
    private List<PairResultItem> mPairResultList = new ArrayList<>();
    private PairHistoryPresentImpl mPairHistoryPresent;
    private PairHistoryAdapter pairHistoryAdapter;
    /**
     * Set true on the first load-more request, and no code here sets it back to false, so every
     * result after that point is appended.
     */
    private boolean mIsLoadMore;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_pair_history;
    }


    @Override
    protected void initData() {
        mPairHistoryPresent = new PairHistoryPresentImpl(this);
        mPairHistoryPresent.loadPairHistory(false);
    }

    @Override
    protected void initView() {
        setCenterText("历史配对");
        setLeftImage(R.drawable.back_normal);
        lv_pairhistory_friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes mPairResultList directly because the adapter shows that same
                // list.
                PairResultItem pairResultItem = mPairResultList.get(position);

                // The row's id is the only item data put into the detail URL.
                String url = UrlUtil.getPairResultDetailUrl("", pairResultItem.getId());
                IntentUtils.showH5Activity(PairHistoryActivity.this, url);
            }
        });
        lv_pairhistory_friend.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                mIsLoadMore = true;
                mPairHistoryPresent.loadPairHistory(true);
            }
        });
    }

    @Override
    public void loadPairHistorySuccess(List<PairResultItem> list) {
        // A null list changes nothing, so the rows and the load-more state stay as they were.
        if (list != null){
            // A page of fewer than 10 items is taken as the last: 7 items close load-more, while
            // 10 keep it open.
            if (list.size()< 10){
                lv_pairhistory_friend.setLoadMoreOpened(false);
            }else {
                lv_pairhistory_friend.setLoadMoreOpened(true);
            }
            // The first page replaces the list and following pages are appended to it. The
            // adapter keeps this same list instance, which is why notifyDataSetChanged is enough
            // after the first call.
            if (!mIsLoadMore) {
                mPairResultList.clear();
            }
            mPairResultList.addAll(list);
            if (pairHistoryAdapter == null) {
                pairHistoryAdapter = new PairHistoryAdapter(mPairResultList,this);
                lv_pairhistory_friend.setAdapter(pairHistoryAdapter);
            } else {
                pairHistoryAdapter.notifyDataSetChanged();
            }
            // Checked again after the adapter is attached or notified; for 10 or more items
            // nothing changes here.
            if (list.size()< 10){
                lv_pairhistory_friend.setLoadMoreOpened(false);
            }
        }
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在加载", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    public void showToast(String s) {
        ToastUtil.showToast(s);
    }
}

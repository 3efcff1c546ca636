/*
 * Loads lists for two kinds of view: a one-shot home list, and a paged list with refresh and
 * load-more. The constructor decides which view is set, and each query method reports only to its
 * own view. Paging state lives in this object: the next page index, an all-loaded flag and the
 * accumulated list. Responses update that state and later calls read it. The setters feed the next
 * request, so they must be called before queryPaidPlayList.
 */
package com.xys.groupsoc.presenter.paidplay.impl;

import android.text.TextUtils;

import com.xys.groupsoc.bean.MeetSet;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.PaidPlayHomeResult;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.http.parm.QueryPaidPlayListParam;
import com.xys.groupsoc.presenter.paidplay.IQueryPaidPlayPresenter;
import com.xys.groupsoc.ui.view.meet.IMeetSetListView;
import com.xys.groupsoc.ui.view.paidplay.IHomePaidPlayListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询陪玩列表<br>
 */
public class QueryMeetSetPresenterImpl implements IQueryPaidPlayPresenter {

    /**
     * 陪玩集合
     */
    private List<MeetSet> mPaidPlayList = new ArrayList<>();
    /**
     * Set only by the second constructor and used only by queryPaidPlayList.
     */
    private IMeetSetListView iPaidPlayListView;
    /**
     * Set only by the first constructor and used only by queryHomePaidPlayList.
     */
    private IHomePaidPlayListView iHomePaidPlayListView;

    private String mUserId;
    private String serviceType;
    private boolean mIsHomeRecommend;

    /**
     * 当前页
     */
    private int mPageIndex = 0;

    /**
     * 一页多少条数据
     */
    private int mPageSize = 15;
    /**
     * 陪玩类型
     */
    private int mPaidPlayFlag;
    /**
     * 陪玩小类型
     */
    private String mType;

    /**
     * Becomes true once a page comes back empty and blocks load-more until a refresh clears it.
     */
    private boolean mIsLoadAllData = false;

    public QueryMeetSetPresenterImpl(IHomePaidPlayListView iHomePaidPlayListView) {
        this.iHomePaidPlayListView = iHomePaidPlayListView;
    }

    public QueryMeetSetPresenterImpl(IMeetSetListView iPaidPlayListView, String type, int paidPlayFlag) {
        this.iPaidPlayListView = iPaidPlayListView;
        this.mType = type;
        this.mPaidPlayFlag = paidPlayFlag;
    }

    @Override
    public void queryHomePaidPlayList() {
        EmptyParam queryParam = new EmptyParam("CODE0152");

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(queryParam, new ResponseHandler<List<PaidPlayHomeResult>>() {

            @Override
            public void processResponseOkData() {
                List<PaidPlayHomeResult> entity = (List<PaidPlayHomeResult>) getEntity(new TypeToken<List<PaidPlayHomeResult>>() {

                });
                // A null or empty home result gives the view no callback at all.
                if (entity != null && entity.size() > 0) {
                    iHomePaidPlayListView.onLoadPaidPlayListSuccess(entity);
                }
            }
        });

    }

    @Override
    public void queryPaidPlayList(boolean isLoadMore) {
        // Load-more after the last page returns with no request and no callbacks. A refresh
        // instead restarts at page 0 and clears the flag that marks the end as reached.
        if (isLoadMore) {
            if (mIsLoadAllData) {
                return;
            }
        } else {
            mPageIndex = 0;
            mIsLoadAllData = false;
        }

        QueryPaidPlayListParam queryParam;
        // The flag picks the request code. For 3, the default code is used but with state set to
        // 1.
        if (mPaidPlayFlag == 1) {
            queryParam = new QueryPaidPlayListParam("CODE0082");
        } else if (mPaidPlayFlag == 3) {
            queryParam = new QueryPaidPlayListParam("CODE0187");
            queryParam.state = 1;
        } else {
            queryParam = new QueryPaidPlayListParam("CODE0187");
        }

        queryParam.pageIndex = mPageIndex;
        queryParam.pageSize = mPageSize;
        queryParam.type = mType;
        queryParam.userId = mUserId;
        queryParam.isHomeRecommend = mIsHomeRecommend;
        // An empty or null service type is not assigned, so the param's field keeps its own value.
        if (!TextUtils.isEmpty(serviceType)) {
            queryParam.serviceType = serviceType;
        }

        // The callbacks read this copy to tell a refresh from a load-more.
        final boolean finalLoadMore = isLoadMore;
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(queryParam, new ResponseHandler<List<MeetSet>>() {

            @Override
            public void onStart() {
                iPaidPlayListView.showProgress();
                if (finalLoadMore) {
                    iPaidPlayListView.onLoadMoreStart();
                }
            }

            @Override
            public void processResponseOkData() {
                List<MeetSet> entity = (List<MeetSet>) getEntity(new TypeToken<List<MeetSet>>() {

                });

                // Worked case with a page size of 15. A refresh returns 15 items and the index
                // becomes 1. Load-more returns 15, so the index is 2 and the list holds 30. The
                // next call returns none, so the flag is set, the list stays at 30 and
                // onLoadMoreEnd(true) follows. A short page, such as 7 items, still advances the
                // index and does not set the flag.
                if (entity != null) {
                    if (entity.size() > 0) {
                        mPageIndex++;
                    } else {
                        mIsLoadAllData = true;
                    }

                    if (finalLoadMore) {
                        mPaidPlayList.addAll(entity);
                    } else {
                        // A refresh replaces the list with the response object itself, so later
                        // load-more calls append to that same list.
                        mPaidPlayList = entity;
                    }
                }

                // This is also reached when the entity is null, and then it sends the list
                // unchanged.
                iPaidPlayListView.onLoadMeetSetListSuccess(mPaidPlayList);
            }

            @Override
            public void onFailure(String errorMsg) {
                iPaidPlayListView.showToast(errorMsg);
            }

            @Override
            public void onComplete() {
                iPaidPlayListView.hideProgress();
                // Tells the view whether more pages may follow, using the flag as the response
                // left it.
                iPaidPlayListView.onLoadMoreEnd(mIsLoadAllData);
            }
        });

    }

    /**
     * Takes effect on the next request, and the current page index is not recomputed for the new
     * size.
     */
    public void setmPageSize(int mPageSize) {
        this.mPageSize = mPageSize;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setmIsHomeRecommend(boolean mIsHomeRecommend) {
        this.mIsHomeRecommend = mIsHomeRecommend;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}

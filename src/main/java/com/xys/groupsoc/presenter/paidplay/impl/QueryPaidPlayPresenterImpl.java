/*
 * Queries paid-play listings over HTTP and passes them to one of two views. One constructor serves
 * the home view, whose queryHomePaidPlayList fetches a single unpaged list. The other constructor
 * serves a paged list view, whose queryPaidPlayList keeps a page index, end-of-data flag and
 * combined list across calls. Each constructor leaves the other view field null, so each query
 * method needs its matching constructor. The setters change fields that the next paged request
 * reads, so they must be called before it to take effect.
 */
package com.xys.groupsoc.presenter.paidplay.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.PaidPlay;
import com.xys.groupsoc.http.entity.PaidPlayHomeResult;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.http.parm.QueryPaidPlayListParam;
import com.xys.groupsoc.presenter.paidplay.IQueryPaidPlayPresenter;
import com.xys.groupsoc.ui.view.paidplay.IHomePaidPlayListView;
import com.xys.groupsoc.ui.view.paidplay.IPaidPlayListView;

import java.util.ArrayList;
import java.util.List;

public class QueryPaidPlayPresenterImpl implements IQueryPaidPlayPresenter {
    private IHomePaidPlayListView iHomePaidPlayListView;
    private IPaidPlayListView iPaidPlayListView;
    /**
     * Next page to request on load-more; it advances by one for each non-empty page.
     */
    private int mPageIndex = 0;
    //分页加载的每页条数
    private int mPageSize = 15;
    private List<PaidPlay> mPaidPlayList = new ArrayList<>();
    //判断当前列表是不是已经加载完所有数据了
    private boolean mIsLoadAllData = false;
    //计次  计时 上门
    private String mType;

    //查询首页推荐
    private boolean mIsHomeRecommend;
    //区分要查询的列表类型
    private int mPaidPlayFlag;

    private String mUserId;
    /**
     * Sent only when non-empty; otherwise the param's serviceType is left unset.
     */
    private String serviceType;

    public QueryPaidPlayPresenterImpl(IHomePaidPlayListView iHomePaidPlayListView) {
        this.iHomePaidPlayListView = iHomePaidPlayListView;
    }

    public QueryPaidPlayPresenterImpl(IPaidPlayListView iPaidPlayListView, String type, int paidPlayFlag) {
        this.iPaidPlayListView = iPaidPlayListView;
        mType = type;
        mPaidPlayFlag = paidPlayFlag;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setmIsHomeRecommend(boolean mIsHomeRecommend) {
        this.mIsHomeRecommend = mIsHomeRecommend;
    }

    public void setmPageSize(int mPageSize) {
        this.mPageSize = mPageSize;
    }

    @Override
    public void queryHomePaidPlayList() {
        // No progress or failure callbacks are overridden here, so the home view hears only of a
        // non-empty success.
        EmptyParam param = new EmptyParam("CODE0152");
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<List<PaidPlayHomeResult>>() {
            @Override
            public void processResponseOkData() {
                List<PaidPlayHomeResult> playTypeResults = getEntity(new TypeToken<List<PaidPlayHomeResult>>() {
                });
                // A null or empty result leaves the home view untouched.
                if (playTypeResults != null && playTypeResults.size() > 0) {
                    iHomePaidPlayListView.onLoadPaidPlayListSuccess(playTypeResults);
                }
            }
        });
    }

    @Override
    public void queryPaidPlayList(final boolean isLoadMore) {
        // A refresh clears the end-of-data flag and asks for page 0; the index is reset when its
        // page arrives. A load-more after the last page returns before any request.
        if (!isLoadMore) {
            mIsLoadAllData = false;
        } else {
            if (mIsLoadAllData) {
                return;
            }
        }
        QueryPaidPlayListParam param;
        // Flag 1 uses the first request code. Flag 3 uses the second code and also sets state to
        // 1. Every other flag uses the second code with no state set.
        if (mPaidPlayFlag == 1) {
            param = new QueryPaidPlayListParam("CODE0082");
        } else if (mPaidPlayFlag == 3) {
            param = new QueryPaidPlayListParam("CODE0092");
            param.state = 1;
        } else {
            param = new QueryPaidPlayListParam("CODE0092");
        }
        // The page size defaults to 15 unless setmPageSize changed it.
        param.pageIndex = isLoadMore ? mPageIndex : 0;
        param.pageSize = mPageSize;
        param.type = mType;
        param.userId = mUserId;
        // The user id and home-recommend values are sent as they were last set, null and false by
        // default.
        param.isHomeRecommend = mIsHomeRecommend;
        if (!TextUtils.isEmpty(serviceType)) {
            param.serviceType = serviceType;
        }

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<List<PaidPlay>>() {
            @Override
            public void onStart() {
                iPaidPlayListView.showProgress();
                if (isLoadMore) {
                    iPaidPlayListView.onLoadMoreStart();
                }
            }

            @Override
            public void onFailure(String message) {
                iPaidPlayListView.showToast(message);
            }

            @Override
            public void processResponseOkData() {
                List<PaidPlay> paidPlayList = getEntity(new TypeToken<List<PaidPlay>>() {
                });
                // A null entity changes no state, but the view below still receives the current
                // list.
                if (paidPlayList != null) {
                    if (!isLoadMore) {
                        mPageIndex = 0;
                    }
                    if (paidPlayList.size() > 0) {
                        // Example with a page size of 15: a refresh yields 15 items and the index
                        // becomes 1. A load-more sends 1, gets 4 items and the index becomes 2.
                        // The next load-more gets 0 items, which sets the end-of-data flag.
                        mPageIndex++;
                    } else {
                        mIsLoadAllData = true;
                    }
                    if (isLoadMore) {
                        mPaidPlayList.addAll(paidPlayList);
                    } else {
                        // On a refresh the returned list object becomes the combined list that
                        // later load-mores append to.
                        mPaidPlayList = paidPlayList;
                    }
                }
                iPaidPlayListView.onLoadPaidPlayListSuccess(mPaidPlayList);
            }

            @Override
            public void onComplete() {
                iPaidPlayListView.hideProgress();
                // Reports the flag after every response, so the view's load-more state tracks the
                // early return above.
                iPaidPlayListView.onLoadMoreEnd(mIsLoadAllData);
            }
        });
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}

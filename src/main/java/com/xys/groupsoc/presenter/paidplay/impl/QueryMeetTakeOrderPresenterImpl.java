/*
 * Loads one of two paged order lists, picked by the fragment flag, and hands the combined list to
 * an IPaidOrderListView. queryOrderList builds a request with a fixed page size of 15 and the
 * order state given at construction. The response handler then updates the page index, end-of-data
 * flag and list that later calls read. A refresh replaces the list and a load-more appends to it.
 * The view is driven through its progress, load-more start/end and success callbacks.
 */
package com.xys.groupsoc.presenter.paidplay.impl;

import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.OrderDetailResult;
import com.xys.groupsoc.http.parm.QueryOrderListParam;
import com.xys.groupsoc.presenter.paidplay.IQueryTakeOrderPresenter;
import com.xys.groupsoc.ui.view.paidplay.IPaidOrderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 1、我的集会
 * 2、我的接单
 */
public class QueryMeetTakeOrderPresenterImpl implements IQueryTakeOrderPresenter {
    /**
     * Next page to request on load-more. It equals the number of non-empty pages received since
     * the last refresh's page arrived.
     */
    private int mPageIndex = 0;
    private List<OrderDetailResult> mPaidPlayList = new ArrayList<>();
    /**
     * Set when a page comes back empty. It blocks every further load-more until a refresh clears
     * it.
     */
    private boolean mIsLoadAllData = false;
    private IPaidOrderListView iPaidOrderListView;

    /**
     * 我的订单
     */
    public static final int fragmentFlagMyOrder = 1;
    /**
     * 我的接单
     */
    public static final int fragmentFlagMyTakeOrder = 2;


    /**
     * Fragment状态区分
     */
    private int mFragmentFlag;

    /**
     * Sent unchanged as the state of every request.
     */
    private String mOrderState;

    public QueryMeetTakeOrderPresenterImpl(IPaidOrderListView iPaidOrderListView, String orderState, int fragmentFlag) {
        this.iPaidOrderListView = iPaidOrderListView;
        mOrderState = orderState;
        this.mFragmentFlag = fragmentFlag;
    }

    @Override
    public void queryOrderList(final boolean isLoadMore) {
        // A refresh clears the end-of-data flag and asks for page 0. A load-more after the last
        // page returns here without sending a request.
        if (!isLoadMore) {
            mIsLoadAllData = false;
        } else {
            if (mIsLoadAllData) {
                return;
            }
        }
        QueryOrderListParam param;
        // Any flag other than fragmentFlagMyOrder, including fragmentFlagMyTakeOrder, gets the
        // second request code.
        if (mFragmentFlag == fragmentFlagMyOrder) {
            param = new QueryOrderListParam("CODE0190");
        } else {
            param = new QueryOrderListParam("CODE0191");
        }
        // A load-more sends the page index as it stands. It is reset when a refresh's page arrives
        // and advances only after a non-empty page arrives, so a failed request retries the same
        // page.
        param.pageIndex = isLoadMore ? mPageIndex : 0;
        param.pageSize = 15;
        param.state = mOrderState;

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<List<OrderDetailResult>>() {
            @Override
            public void onStart() {
                iPaidOrderListView.showProgress();
                if (isLoadMore) {
                    iPaidOrderListView.onLoadMoreStart();
                }
            }

            @Override
            public void onFailure(String message) {
                iPaidOrderListView.showToast(message);
            }

            @Override
            public void processResponseOkData() {
                List<OrderDetailResult> paidPlayList = getEntity(new TypeToken<List<OrderDetailResult>>() {
                });
                // A null entity leaves the page index, flag and list as they were, but the view
                // still receives the current list below.
                if (paidPlayList != null) {
                    if (!isLoadMore) {
                        mPageIndex = 0;
                    }
                    if (paidPlayList.size() > 0) {
                        // Example: a refresh returns 15 items, so the index becomes 1. The next
                        // load-more sends 1 and gets 15 items, so the index becomes 2. Another
                        // load-more gets 0 items, so the index stays 2 and the flag is set.
                        mPageIndex++;
                    } else {
                        mIsLoadAllData = true;
                    }
                    if (isLoadMore) {
                        mPaidPlayList.addAll(paidPlayList);
                    } else {
                        // The presenter keeps the returned list object itself, so later load-mores
                        // append into that same list.
                        mPaidPlayList = paidPlayList;
                    }
                }
                iPaidOrderListView.onLoadPaidPlayListSuccess(mPaidPlayList);
            }

            @Override
            public void onComplete() {
                iPaidOrderListView.hideProgress();
                // Passes the end-of-data flag as it stands after this response, so the view's
                // load-more state matches the guard at the top of queryOrderList.
                iPaidOrderListView.onLoadMoreEnd(mIsLoadAllData);
            }
        });
    }
}

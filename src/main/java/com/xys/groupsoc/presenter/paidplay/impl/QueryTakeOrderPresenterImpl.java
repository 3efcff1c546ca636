/*
 * Loads one of two paged order lists, chosen by the fragment flag, and hands the combined list to
 * an IPaidOrderListView. Each request carries a fixed page size of 15 and the order state given at
 * construction. The response handler updates the page index, end-of-data flag and list that the
 * next call reads. A refresh replaces the list while a load-more appends to it. The view is driven
 * through its progress, load-more start/end and success callbacks.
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
 * 1、我的订单
 * 2、我的接单
 */
public class QueryTakeOrderPresenterImpl implements IQueryTakeOrderPresenter {
    /**
     * Next page for a load-more, counting the non-empty pages since the last refresh's page
     * arrived.
     */
    private int mPageIndex = 0;
    private List<OrderDetailResult> mPaidPlayList = new ArrayList<>();
    /**
     * Becomes true on an empty page and stays so until a refresh.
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

    public QueryTakeOrderPresenterImpl(IPaidOrderListView iPaidOrderListView, String orderState, int fragmentFlag) {
        this.iPaidOrderListView = iPaidOrderListView;
        mOrderState = orderState;
        this.mFragmentFlag = fragmentFlag;
    }

    @Override
    public void queryOrderList(final boolean isLoadMore) {
        // A refresh clears the end-of-data flag and asks for page 0. A load-more after the last
        // page returns here without a request.
        if (!isLoadMore) {
            mIsLoadAllData = false;
        } else {
            if (mIsLoadAllData) {
                return;
            }
        }
        QueryOrderListParam param;
        // Every flag other than fragmentFlagMyOrder, including fragmentFlagMyTakeOrder, uses the
        // second request code.
        if (mFragmentFlag == fragmentFlagMyOrder) {
            param = new QueryOrderListParam("CODE0086");
        } else {
            param = new QueryOrderListParam("CODE0091");
        }
        // The page index is reset when a refresh's page arrives and advances only after a non-empty
        // page, so a failed request asks for the same page again.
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
                // With a null entity the state stays as it was, and the view is still given the
                // current list below.
                if (paidPlayList != null) {
                    if (!isLoadMore) {
                        mPageIndex = 0;
                    }
                    if (paidPlayList.size() > 0) {
                        // Example: a refresh returns 15 items and the index becomes 1. A load-more
                        // sends 1 and receives 15 items, making the index 2. A further load-more
                        // receives 0 items, so the index stays 2 and the end-of-data flag is set.
                        mPageIndex++;
                    } else {
                        mIsLoadAllData = true;
                    }
                    if (isLoadMore) {
                        mPaidPlayList.addAll(paidPlayList);
                    } else {
                        // The returned list object itself becomes the combined list that later
                        // load-mores append to.
                        mPaidPlayList = paidPlayList;
                    }
                }
                iPaidOrderListView.onLoadPaidPlayListSuccess(mPaidPlayList);
            }

            @Override
            public void onComplete() {
                iPaidOrderListView.hideProgress();
                // Reports the flag as it stands after this response, so the view's load-more state
                // agrees with the early return in queryOrderList.
                iPaidOrderListView.onLoadMoreEnd(mIsLoadAllData);
            }
        });
    }
}

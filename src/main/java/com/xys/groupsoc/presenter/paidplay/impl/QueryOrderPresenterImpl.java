/*
 * Holds paging state for an order list. On refresh, queryOrderList resets the page index and
 * end-of-data flag. On a load-more after the end it returns early. It sends no request and never
 * calls the view.
 */
package com.xys.groupsoc.presenter.paidplay.impl;

import com.xys.groupsoc.http.entity.OrderDetailResult;
import com.xys.groupsoc.presenter.paidplay.IQueryOrderPresenter;
import com.xys.groupsoc.ui.view.paidplay.IPaidOrderListView;

import java.util.ArrayList;
import java.util.List;

public class QueryOrderPresenterImpl implements IQueryOrderPresenter {
    private int mPageIndex = 0;
    private List<OrderDetailResult> mPaidPlayList = new ArrayList<>();
    private boolean mIsLoadAllData = false;
    private IPaidOrderListView iPaidOrderListView;

    public QueryOrderPresenterImpl(IPaidOrderListView iPaidOrderListView) {
        this.iPaidOrderListView = iPaidOrderListView;
    }

    @Override
    public void queryOrderList(String type, final boolean isLoadMore) {
        if (!isLoadMore) {
            // Both fields start over on refresh, so a following load-more is no longer blocked.
            mPageIndex = 0;
            mIsLoadAllData = false;
        } else {
            if (mIsLoadAllData) {
                return;
            }
        }
    }
}

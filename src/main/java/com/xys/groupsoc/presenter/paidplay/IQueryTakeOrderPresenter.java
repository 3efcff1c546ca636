package com.xys.groupsoc.presenter.paidplay;

/**
 * 查询接单列表<br>
 */
public interface IQueryTakeOrderPresenter {

    /**
     * 查询订单列表<br>
     * @param isLoadMore 是否加载更多
     */
    void queryOrderList(boolean isLoadMore);
}

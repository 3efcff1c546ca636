package com.xys.groupsoc.presenter.paidplay;

/**
 * 查询订单列表<br>
 */
public interface IQueryOrderPresenter {

    /**
     * 根据查询条件查询订单列表<br>
     * @param state 订单状态
     * @param isLoadMore 是否加载更多
     */
    void queryOrderList(String state, boolean isLoadMore);
}

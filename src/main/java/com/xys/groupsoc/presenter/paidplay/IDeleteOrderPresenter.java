package com.xys.groupsoc.presenter.paidplay;

/**
 * 删除订单<br>
 */
public interface IDeleteOrderPresenter {

    /**
     * 删除订单
     *
     * @param orderId   订单id
     * @param deleteAll 是否删除全部
     */
    void deleteOrder(String orderId, boolean deleteAll);
}

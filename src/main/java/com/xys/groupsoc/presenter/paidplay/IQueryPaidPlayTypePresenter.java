package com.xys.groupsoc.presenter.paidplay;

/**
 * 查询陪玩服务大类<br>
 */
public interface IQueryPaidPlayTypePresenter {

    /**
     * 查询陪玩服务大类<br>
     */
    void queryPaidPlayTypeList(String whetherClassification);
}

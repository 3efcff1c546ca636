package com.xys.groupsoc.presenter.paidplay;

/**
 * 删除陪玩
 */
public interface IDeletePaidPlayPresenter {

    /**
     * 删除陪玩<br>
     * @param id 陪玩id
     */
    void delete(String id);
}

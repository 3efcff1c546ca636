package com.xys.groupsoc.presenter.paidplay;

/**
 * 上架或者下架陪玩码甲
 */
public interface IStartOrStopPaidPlayPresenter {

    /**
     * 上架或者下架陪玩码甲<br>
     * @param id 陪玩码甲id
     * @param position 当前position
     */
    void startOrStopPaidPlay(String id, int position);
}

package com.xys.groupsoc.presenter.paidplay;

/**
 * 上架或者下架陪玩
 */
public interface IStartOrStopMeetSetPresenter {

    /**
     * 上架或者下架陪玩<br>
     * @param id 陪玩id
     * @param position 当前position
     */
    void startOrStopPaidPlay(int id, int position);
}

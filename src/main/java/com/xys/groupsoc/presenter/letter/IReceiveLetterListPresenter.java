package com.xys.groupsoc.presenter.letter;

import com.xys.groupsoc.http.entity.LetterResult;

/**
 * 加载当前用户的收到的信件接口
 */
public interface IReceiveLetterListPresenter {

    /**
     * 加载收到的信件
     * @param isLoadMore 是否加载下一页
     * @param receivedType 信箱类型（收件箱或发件箱）
     */
    void loadList(boolean isLoadMore, LetterResult.LetterType receivedType);

    /**
     * 根据id更新信件的读取状态
     * @param letterId 信件id
     */
    void makeReceiveLetterReadById(String letterId);

    /**
     * 更新全部读取标记
     */
    void updateAllReadStateByUserId();
}

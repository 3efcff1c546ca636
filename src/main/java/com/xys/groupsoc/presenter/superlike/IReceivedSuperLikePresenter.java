/*
 * Contract for loading paged super-like lists by type and a short unread list, and for marking
 * entries read singly or all together.
 */
package com.xys.groupsoc.presenter.superlike;

import com.xys.groupsoc.http.entity.SuperLikeResult;

public interface IReceivedSuperLikePresenter {

    void loadList(boolean isLoadMore , SuperLikeResult.SuperLikeType superLikeType);

    void loadReceiveHomeUnreadList();

    void makeAllReadStateByUserId();

    void makeReceiveSuperLikeReadById(String id);
}

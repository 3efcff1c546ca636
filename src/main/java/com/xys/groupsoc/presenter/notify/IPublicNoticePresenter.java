/*
 * Declares the single call that fetches the public notice list.
 */
package com.xys.groupsoc.presenter.notify;

/**
 * 公告
 * */
public interface IPublicNoticePresenter{
    void getPublicNoticeList();
}

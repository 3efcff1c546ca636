/*
 * Declares paged loading of system notifications and marking the loaded ones read.
 */
package com.xys.groupsoc.presenter.notify;

public interface ISysNotifyPresenter{
     void queryNotifyList(boolean isLoadMore);
     void makeNotifyStateRead();
}

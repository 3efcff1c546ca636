/*
 * Declares the callbacks for a user list that loads more entries: a list of User objects arrives
 * in one call, and two hooks mark when a load-more starts and ends.
 */
package com.xys.groupsoc.ui.view.call;

import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface ICallUserListView extends IBaseVIew {

    void loadCallUserListSuccess(List<User> users);

    void onLoadMoreStart();

    void onLoadMoreEnd(boolean isLastPage);
}

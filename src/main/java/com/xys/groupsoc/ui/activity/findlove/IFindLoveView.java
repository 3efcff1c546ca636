/*
 * Callbacks for a find-love screen: loaded users, load-more start and end, and a follow result
 * with the TextView it concerns.
 */
package com.xys.groupsoc.ui.activity.findlove;

import android.widget.TextView;

import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IFindLoveView extends IBaseVIew {
    void loadFindLoveUserSuccess(List<User> UserList);

    void onLoadMoreEnd(boolean isSuccess);

    void onLoadMoreStart();

    void addFollowSuccess(TextView tv_findlove_like, boolean isAddLikes);
}

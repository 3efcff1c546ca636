/*
 * Screen callback delivering a loaded list of followed users, plus the IBaseVIew callbacks.
 */
package com.xys.groupsoc.ui.activity.follow;

import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IFollowVIew extends IBaseVIew {
    void loadMyFollowListSuccess(List<User> userlist);
}

/*
 * Screen callback reporting the User affected by a like action.
 */
package com.xys.groupsoc.ui.activity.follow;

import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface ILikeUserVIew extends IBaseVIew {
    void likeResult(User user);
}

/*
 * Screen callbacks receiving the updated User after an edit and a newly generated invite code.
 */
package com.xys.groupsoc.ui.view.user;

import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IModifyUserInfoView extends IBaseVIew {

    void editSuccess(User labelResult);

    void generateInviteCodeSuccess(String inviteCode);
}

/*
 * Contract for editing a profile: generating an invite code, committing one field chosen by an int
 * flag, finishing from the edit activity, and saving label maps for the user and the mate.
 */
package com.xys.groupsoc.presenter.user;

import android.content.Context;

import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.ui.activity.user.EditUserInfoActivity;

import java.util.List;
import java.util.Map;

public interface IModifyUserInfoPresenter {

    void generateInviteCode(Context contextwe);

    void perEditCommitClick(int flag, String str);

    void performCompleteClick(EditUserInfoActivity editUserInfoActivity);

    void updateUserFlag(Map<String, List<Label>> userLabelList);

    void updateUserMateFlag(Map<String, List<Label>> mateLabelList);
}

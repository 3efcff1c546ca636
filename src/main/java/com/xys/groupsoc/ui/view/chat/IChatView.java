/*
 * Declares one callback that delivers a UserChatChanceResult together with the User it concerns,
 * so the implementer gets both in a single call.
 */
package com.xys.groupsoc.ui.view.chat;

import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.entity.UserChatChanceResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IChatView extends IBaseVIew {
    void onQueryUserTodayChatCountResult(UserChatChanceResult result, User chatUser);
}

/*
 * Declares chat actions: opening a free chat by user id, and querying a given User's chat count
 * for today.
 */
package com.xys.groupsoc.presenter.chat;

import com.xys.groupsoc.bean.User;

public interface IChatPresent {

    void openChatFree(String userId);

    void queryUserTodayChatCount(User userId);
}

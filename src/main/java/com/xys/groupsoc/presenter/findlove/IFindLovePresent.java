package com.xys.groupsoc.presenter.findlove;

import android.content.Context;

import com.xys.groupsoc.bean.User;

/**
 * Actions on a user of a list: open the user's home page, or open a chat with the user.
 */
public interface IFindLovePresent {

    void userItemClick(String userId, Context context);

    void chatClick(User user, Context context, boolean isFreeChat);
}

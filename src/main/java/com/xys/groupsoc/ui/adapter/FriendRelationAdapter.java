/*
 * Forwards the users and context to RecommendUserAdapter and drops the list type, so every
 * relation list shares the same rows and click handling.
 */
package com.xys.groupsoc.ui.adapter;

import android.content.Context;

import com.xys.groupsoc.bean.User;

import java.util.List;

/**
 * The users of one relation list (liked, liked by, visitors): RecommendUserAdapter's rows, whose
 * click opens the user's home page.
 */
public class FriendRelationAdapter extends RecommendUserAdapter {

    /**
     * followType is MyFollowActivity's list type; the rows look the same for every type.
     */
    public FriendRelationAdapter(List<User> userList, Context context, int followType) {
        super(userList, context);
    }
}

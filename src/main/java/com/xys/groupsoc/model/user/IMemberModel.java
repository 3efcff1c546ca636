/*
 * Actions a user takes towards another member from a Context: letters, super likes, explosion
 * light and chat. sendPigeonLetter is overloaded to take either a User or a user id string.
 */
package com.xys.groupsoc.model.user;

import android.content.Context;

import com.xys.groupsoc.bean.User;

public interface IMemberModel {

    void sendPigeonLetter(User user, Context context);

    void explosionLightClick(User user, Context context);

    void sendSuperLike(User user, Context context);



    public void chat(User user, Context context);

    void togoChatPageBmob(User user, Context context, boolean isTogoChatPage);

    void sendChatMsgBmob(User user, Context context);


    void sendPigeonLetter(String userId, Context context);
}

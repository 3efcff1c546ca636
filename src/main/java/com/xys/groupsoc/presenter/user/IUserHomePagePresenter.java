/*
 * Contract for a user home page: loading the user and paged dynamics, refreshing, and clicks for
 * following, super-like, letters, messages, greetings, deleting a dynamic and freezing an account.
 */
package com.xys.groupsoc.presenter.user;

import com.xys.groupsoc.bean.User;

public interface IUserHomePagePresenter {

    void getUserInfo();

    void explosionLightClick();

    void getHomeDynamicsList(boolean isLoadMore);

    void refreshPageData();

    void addFollowClick();

    void sendSuperLikeClick();

    void addFollowClick(String fansid, int type);

    void sendPigeonLetterClick(String content);

    void sendPigeonLetterClick();

    void sendMsgClick();

    void sendSayHelloClick();

    void deleteDynamicClick(int position,String dynamicId);

    void frozenAccountClick(User user,int state);
}

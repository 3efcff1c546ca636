/*
 * Contract with one action that blocks a user given by string id.
 */
package com.xys.groupsoc.presenter.user;

public interface IBlockUserPresenter {

    void blockUser(String userid);
}

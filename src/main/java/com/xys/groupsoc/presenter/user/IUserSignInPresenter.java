/*
 * Contract with a single argument-free signIn action.
 */
package com.xys.groupsoc.presenter.user;

public interface IUserSignInPresenter {

    void signIn();
}

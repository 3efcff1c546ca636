/*
 * Contract with one argument-free action that checks the account state.
 */
package com.xys.groupsoc.presenter.user;

public interface ICheckAccountStatePresenter {

    void checkAccountState();
}

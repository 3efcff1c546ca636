/*
 * Contract with a single argument-free accountCancel action.
 */
package com.xys.groupsoc.presenter.user;

public interface IAccountCancelPresenter {


    void accountCancel();
}

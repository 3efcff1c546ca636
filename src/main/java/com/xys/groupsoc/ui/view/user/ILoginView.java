/*
 * Login screen contract, independent of the base view: reads inputs, toggles progress, receives
 * the user or an error.
 */
package com.xys.groupsoc.ui.view.user;

import com.xys.groupsoc.bean.User;

public interface ILoginView {

    String getInputPhone();

    String getInputCode();

    String getInputPassword();

    void loginSuccess(User user, boolean isNewUser);

    void loginError(String error);

    void showProgress();

    void hideProgress();
}

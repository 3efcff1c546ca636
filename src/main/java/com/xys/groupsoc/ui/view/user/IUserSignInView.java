/*
 * Adds one screen callback, receiving the sign-in result as a string.
 */
package com.xys.groupsoc.ui.view.user;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IUserSignInView extends IBaseVIew {

    void signInSuccess(String result);
}

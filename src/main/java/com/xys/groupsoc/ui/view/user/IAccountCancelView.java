/*
 * Adds one screen callback, fired when account cancellation succeeds.
 */
package com.xys.groupsoc.ui.view.user;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IAccountCancelView extends IBaseVIew {

    void onAccountCancelSuccess();
}

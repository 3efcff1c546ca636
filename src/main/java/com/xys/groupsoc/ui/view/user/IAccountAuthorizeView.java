/*
 * Screen callbacks that receive an AccountAuthorizePayResult from the money lookup and a notice
 * that authorization succeeded.
 */
package com.xys.groupsoc.ui.view.user;

import com.xys.groupsoc.http.entity.AccountAuthorizePayResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IAccountAuthorizeView extends IBaseVIew {

    void onGetAuthorizeMoneySuccess(AccountAuthorizePayResult result);

    void onAuthorizeSuccess();
}

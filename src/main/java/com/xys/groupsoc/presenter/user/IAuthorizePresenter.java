/*
 * Contract for authorize clicks with order type and amount, ID-card checks, and fetching the
 * authorize amount.
 */
package com.xys.groupsoc.presenter.user;

import android.app.Activity;

public interface IAuthorizePresenter {

    void authorizeClick(Activity activity, int orderType,String money);
    void IdCardOCRVerify(String idCard, String faceBase64);

    void getAccountAuthorizePayMoney();
}

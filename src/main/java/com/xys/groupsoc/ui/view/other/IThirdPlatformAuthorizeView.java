/*
 * Declares success and failure callbacks for getting an open id and union id; unlike its
 * neighbours it does not extend IBaseVIew.
 */
package com.xys.groupsoc.ui.view.other;

public interface IThirdPlatformAuthorizeView {

    void onGetOpenIdSuccess(String openId, String unionid);

    void onGetOpenIdFail(String msg);
}

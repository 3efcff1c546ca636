/*
 * Declares the one call that starts authorization with a chosen third-party platform.
 */
package com.xys.groupsoc.presenter.other;

import com.xys.groupsoc.bean.AuthorizeType;

public interface IThirdPlatformAuthorizePresenter {

    void goToAuthorize(AuthorizeType authorizeType);

}

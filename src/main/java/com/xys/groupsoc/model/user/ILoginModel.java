/*
 * Login contract: a direct login from prepared parameters, or a third-party login through a
 * ShareSDK Platform, each answering through a ResponseHandler.
 */
package com.xys.groupsoc.model.user;

import cn.sharesdk.framework.Platform;

import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.IAPIParams;

public interface ILoginModel {
	public void login(IAPIParams params, ResponseHandler handler);

	public void thirdLogin(Platform plat, ResponseHandler handler);

}

/*
 * Third-party login request, filled by LoginModelImpl from the platform profile, the app version
 * and the cached location.
 */
package com.xys.groupsoc.http.parm;

public class ThirdLoginParm implements IAPIParams {
	public String id;
	public String nickname;
	public String iconurl;
	public String sex;
	public String city;
	/**
	 * LoginModelImpl sets this to 1 for Wechat, 2 for QQ and 3 for SinaWeibo.
	 */
	public int loginWayType;
	public String birthday;

	public String appversion;
	public String latitude;
	public String longitude;

	@Override
	public String getTranCode() {
		return "CODE0008";
	}
}

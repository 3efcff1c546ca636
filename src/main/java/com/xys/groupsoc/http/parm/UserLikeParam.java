/*
 * Request parameters that record a like or not-like on another user.
 */
package com.xys.groupsoc.http.parm;

public class UserLikeParam implements IAPIParams {

	public Integer otherUserId;
	public Integer isLike;


	@Override
	public String getTranCode() {
		return "CODE0184";
	}
}

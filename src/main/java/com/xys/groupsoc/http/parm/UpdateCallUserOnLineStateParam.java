/*
 * Request parameters that set one user's online state for calls.
 */
package com.xys.groupsoc.http.parm;

public class UpdateCallUserOnLineStateParam implements IAPIParams {

	public String userId;
	public Integer state;
	
	@Override
	public String getTranCode() {
		return "CODE0147";
	}
}

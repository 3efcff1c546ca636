/*
 * Request parameters that start or stop one meet setting, as chosen by handleType.
 */
package com.xys.groupsoc.http.parm;

public class StartOrStopMeetSetParam implements IAPIParams {

	public int meetSetId;
	public int handleType;
	
	@Override
	public String getTranCode() {
		return "CODE0186";
	}
}

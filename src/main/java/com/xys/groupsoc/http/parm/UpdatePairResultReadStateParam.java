/*
 * Request parameters that update the read state of one pair result, chosen by its id.
 */
package com.xys.groupsoc.http.parm;

public class UpdatePairResultReadStateParam implements IAPIParams {
	public String resultId;

	@Override
	public String getTranCode() {
		return "CODE0040";
	}

}

/*
 * Paged list request whose transaction code comes from the caller, so one class can serve more
 * than one list call.
 */
package com.xys.groupsoc.http.parm;

public class SuperLikeOrLetterListParam implements IAPIParams {

	public int direction;
	public int pageIndex;
	public int pageSize;
	public Integer isread;

	public String tranCode;

	public SuperLikeOrLetterListParam(String tranCode) {
		this.tranCode = tranCode;
	}

	@Override
	public String getTranCode() {
		return tranCode;
	}
}

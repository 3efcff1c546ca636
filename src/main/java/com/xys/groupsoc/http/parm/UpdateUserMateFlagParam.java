/*
 * Same fields as UpdateUserFlagParam, sent under a different transaction code for mate flags.
 */
package com.xys.groupsoc.http.parm;

public class UpdateUserMateFlagParam implements IAPIParams {
	public String gradeId;
	public String flagsStr;

	@Override
	public String getTranCode() {
		return "CODE0176";
	}
}

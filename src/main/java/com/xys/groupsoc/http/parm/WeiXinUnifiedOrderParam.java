/*
 * Request parameters for a Wechat unified payment order: item name, total fee, device info and
 * client IP.
 */
package com.xys.groupsoc.http.parm;


public class WeiXinUnifiedOrderParam implements IAPIParams {

	public String name;
	public String total_fee;
	public String device_info;
	public String ip;


	@Override
	public String getTranCode() {
		return "CODE0042";
	}
}

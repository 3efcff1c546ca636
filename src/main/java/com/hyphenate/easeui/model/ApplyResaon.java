/*
 * Holds six strings about one applicant (IM id, user id, nickname, icon link, reason and remain)
 * as a mutable value object. The constructor fills all six, and each field has a plain getter and
 * setter. toString prints all six fields. No field is checked, so null or empty values are stored
 * and returned exactly as given.
 */
package com.hyphenate.easeui.model;

public class ApplyResaon {
	
	private String imID;
	
	private String userID;
	
	private String nickName;
	
	private String iconUrl;
	
	private String reason;
	
	private String remain;

	/**
	 * All six parameters are Strings, so swapping two arguments still compiles. The argument order
	 * must match the field each one lands in: imID, userID, nickName, iconUrl, reason, remain.
	 */
	public ApplyResaon(String imID, String userID, String nickName, String iconUrl, String reason, String remain) {
		super();
		this.imID = imID;
		this.userID = userID;
		this.nickName = nickName;
		this.iconUrl = iconUrl;
		this.reason = reason;
		this.remain = remain;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getImID() {
		return imID;
	}

	public String getNickName() {
		return nickName;
	}

	public String getReason() {
		return reason;
	}

	public String getRemain() {
		return remain;
	}

	public String getUserID() {
		return userID;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setImID(String imID) {
		this.imID = imID;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	@Override
	public String toString() {
		return "ApplyResaon{" +
				"imID='" + imID + '\'' +
				", userID='" + userID + '\'' +
				", nickName='" + nickName + '\'' +
				", iconUrl='" + iconUrl + '\'' +
				", reason='" + reason + '\'' +
				", remain='" + remain + '\'' +
				'}';
	}
}

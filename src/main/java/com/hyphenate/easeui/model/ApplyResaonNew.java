/*
 * Mutable holder of four strings (imuuid, title, img and msg), which InviteMessage carries as its
 * applyResaon.
 */
package com.hyphenate.easeui.model;

public class ApplyResaonNew {

	private String imuuid;

	private String title;

	private String img;

	private String msg;

	/**
	 * Leaves every field null, so a caller fills it through the setters.
	 */
	public ApplyResaonNew() {
	}

	/**
	 * Stores the four values as given, with no checks.
	 */
	public ApplyResaonNew(String imuuid, String title, String img, String msg) {
		this.imuuid = imuuid;
		this.title = title;
		this.img = img;
		this.msg = msg;
	}

	public String getImg() {
		return img;
	}

	public String getImuuid() {
		return imuuid;
	}

	public String getMsg() {
		return msg;
	}

	public String getTitle() {
		return title;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setImuuid(String imuuid) {
		this.imuuid = imuuid;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	
}

/*
 * Mutable record of one invitation or contact/group event. It holds who the event is from, when it
 * happened, the group it concerns, a reason text, an optional ApplyResaonNew with display details,
 * and an InviteMessageStatus giving its state. Every field is set through a setter, and there is
 * only the default constructor, so unset fields keep their Java defaults.
 */
package com.hyphenate.easeui.model;

/**
 * 邀请信息的实体类
 */
public class InviteMessage {


	/**
	 * Returns null until setApplyResaon is called.
	 */
	public ApplyResaonNew getApplyResaon() {
		return applyResaon;
	}



	public String getFrom() {
		return from;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupInviter() {
		return groupInviter;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getId() {
		return id;
	}

	public String getReason() {
		return reason;
	}

	public InviteMessageStatus getStatus() {
		return status;
	}

	public long getTime() {
		return time;
	}

	public String getUsernameCur() {
		return usernameCur;
	}


	public void setApplyResaon(ApplyResaonNew applyResaon) {
		this.applyResaon = applyResaon;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupInviter(String groupInviter) {
		this.groupInviter = groupInviter;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setStatus(InviteMessageStatus status) {
		this.status = status;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUsernameCur(String usernameCur) {
		this.usernameCur = usernameCur;
	}

	/**
	 * Fields follow the accessors. id and time start at 0, and every reference field starts at
	 * null, including status.
	 */
	private int id;
	private String from;
	private long time;

	private ApplyResaonNew applyResaon;
	private String groupId;
	private String groupName;
	private String reason;
	private InviteMessageStatus status;
	private String usernameCur;
	private String groupInviter;

	
	/**
	 * Constants fall into three groups by prefix: nine with no prefix, five MULTI_DEVICE_CONTACT_
	 * and twenty MULTI_DEVICE_GROUP_. Inserting or reordering constants changes their ordinal()
	 * values and the order of values().
	 */
	public enum InviteMessageStatus{
		BEINVITEED,
		BEREFUSED,
		BEAGREED,
		BEAPPLYED,
		AGREED,
		REFUSED,
		GROUPINVITATION,
		GROUPINVITATION_ACCEPTED,
		GROUPINVITATION_DECLINED,

		MULTI_DEVICE_CONTACT_ACCEPT,
		MULTI_DEVICE_CONTACT_DECLINE,
		MULTI_DEVICE_CONTACT_ADD,
		MULTI_DEVICE_CONTACT_BAN,
		MULTI_DEVICE_CONTACT_ALLOW,
		
		MULTI_DEVICE_GROUP_CREATE,
		MULTI_DEVICE_GROUP_DESTROY,
		MULTI_DEVICE_GROUP_JOIN,
		MULTI_DEVICE_GROUP_LEAVE,
		MULTI_DEVICE_GROUP_APPLY,
		MULTI_DEVICE_GROUP_APPLY_ACCEPT,
		MULTI_DEVICE_GROUP_APPLY_DECLINE,
		MULTI_DEVICE_GROUP_INVITE,
		MULTI_DEVICE_GROUP_INVITE_ACCEPT,
		MULTI_DEVICE_GROUP_INVITE_DECLINE,
		MULTI_DEVICE_GROUP_KICK,
		MULTI_DEVICE_GROUP_BAN,
		MULTI_DEVICE_GROUP_ALLOW,
		MULTI_DEVICE_GROUP_BLOCK,
		MULTI_DEVICE_GROUP_UNBLOCK,
		MULTI_DEVICE_GROUP_ASSIGN_OWNER,
		MULTI_DEVICE_GROUP_ADD_ADMIN,
		MULTI_DEVICE_GROUP_REMOVE_ADMIN,
		MULTI_DEVICE_GROUP_ADD_MUTE,
		MULTI_DEVICE_GROUP_REMOVE_MUTE,
	}

}

/*
 * A mutable record with sender and receiver user ids, an optional leave message, a read flag, and
 * both Date and Long timestamps. The String setters trim and let null through. isread is an
 * Integer, so it is null until set, and unboxing it while unset throws NullPointerException.
 */
package com.xys.groupsoc.bean;

import java.util.Date;

public class SuperLike   {
    /**
     * Kept separate from timestamp; neither one is derived from the other.
     */
    private Date datetime;

    private String id;

    private Integer isread;

    private String leaveMessage;

    private String receiveUserId;

    private String sendUserId;

    private Long timestamp;

    public Date getDatetime() {
        return datetime;
    }

    public String getId() {
        return id;
    }

    public Integer getIsread() {
        return isread;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setIsread(Integer isread) {
        this.isread = isread;
    }

    /**
     * A whitespace-only message becomes "" rather than null.
     */
    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage == null ? null : leaveMessage.trim();
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId == null ? null : receiveUserId.trim();
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId == null ? null : sendUserId.trim();
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}

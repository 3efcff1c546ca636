/*
 * A mutable record with sender and receiver user ids, a title, text, a "|"-joined image list, a
 * read flag, and both a Date and a Long timestamp. The String setters trim and let null through.
 * The Date, timestamp and isread setters store their values as given.
 */
package com.xys.groupsoc.bean;

import java.util.Date;

public class Letter {
    /**
     * Kept independent of timestamp; nothing here derives one from the other or keeps them in
     * step.
     */
    private Date datetime;

    private String id;

    /**
     * 用“|”分隔多个图片
     */
    private String imagelist;

    /**
     * 0 设置为未读， 1 设为已读
     */
    private int isread;

    private String receiveUserId;

    private String sendUserId;

    private String text;

    /**
     * Boxed, so it is null until setTimestamp is called.
     */
    private Long timestamp;

    private String title;

    public Date getDatetime() {
        return datetime;
    }

    public String getId() {
        return id;
    }

    public String getImagelist() {
        return imagelist;
    }

    /**
     * A primitive int, so a new instance reads 0, the unread code, before anything is set.
     */
    public int getIsread() {
        return isread;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getText() {
        return text;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    /**
     * Trimming strips only the outer whitespace and keeps the inner "|" separators. For example "
     * a.jpg|b.jpg " becomes "a.jpg|b.jpg"; splitting is left to callers.
     */
    public void setImagelist(String imagelist) {
        this.imagelist = imagelist == null ? null : imagelist.trim();
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId == null ? null : receiveUserId.trim();
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId == null ? null : sendUserId.trim();
    }

    public void setText(String text) {
        this.text = text == null ? null : text.trim();
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }
}

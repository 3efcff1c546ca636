/*
 * Bean for a notification record exposed through getters and setters. Each String setter trims
 * surrounding whitespace and passes null through, so stored text never carries leading or trailing
 * spaces. Long, Integer and Date values are stored unchanged and may be null.
 */
package com.xys.groupsoc.http.entity;

import java.util.Date;

public class Notify {
    private String id;

    private String thridId;

    private String userId;

    private Long timestamp;

    private Date datetime;

    private Integer type;

    private String title;

    private String content;

    private String subContent;

    private String url;

    /**
     * Boxed Integer, so an unset read flag is null rather than 0. Unboxing it into an int would
     * throw a NullPointerException.
     */
    private Integer isread;

    private Integer state;

    private String remark;

    public String getId() {
        return id;
    }

    public String getThridId() {
        return thridId;
    }

    public String getUserId() {
        return userId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Date getDatetime() {
        return datetime;
    }

    public Integer getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getUrl() {
        return url;
    }

    public Integer getIsread() {
        return isread;
    }

    public Integer getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }

    public void setId(String id) {
        // An id made only of spaces becomes the empty string, not null.
        this.id = id == null ? null : id.trim();
    }

    public void setThridId(String thridId) {
        this.thridId = thridId == null ? null : thridId.trim();
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? null : userId.trim();
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    /**
     * Trimming strips whitespace only at the ends, so "  hi  there " becomes "hi  there" with the
     * inner spacing kept.
     */
    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent == null ? null : subContent.trim();
    }

    /**
     * Trims the URL too, which removes leading or trailing spaces and newlines before the link is
     * stored.
     */
    public void setUrl(String url) {
        this.url = url == null ? null : url.trim();
    }

    public void setIsread(Integer isread) {
        this.isread = isread;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }
}

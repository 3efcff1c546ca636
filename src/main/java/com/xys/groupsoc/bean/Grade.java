/*
 * User grade record with credit and popularity levels, an evaluation time and a description. Its
 * String setters trim their input and keep null as null. The Integer and Date setters store the
 * value unchanged.
 */
package com.xys.groupsoc.bean;

import java.util.Date;

/**
 * 用户等级
 */
public class Grade {
    private String id;

    private String userId;

    /**
     * Boxed Integer: it can be null, and unboxing null throws NullPointerException.
     */
    private Integer creditLevel;  //信用分

    private Integer popularityLevel; //人气值

    /**
     * Stored by reference in both the getter and the setter, so changing the Date afterwards also
     * changes this record.
     */
    private Date lastEstimateTime;

    private String description;

    public Integer getCreditLevel() {
        return creditLevel;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public Date getLastEstimateTime() {
        return lastEstimateTime;
    }

    public Integer getPopularityLevel() {
        return popularityLevel;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreditLevel(Integer creditLevel) {
        this.creditLevel = creditLevel;
    }

    public void setDescription(String description) {
        this.description = description == null ? null : description.trim();
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setLastEstimateTime(Date lastEstimateTime) {
        this.lastEstimateTime = lastEstimateTime;
    }

    public void setPopularityLevel(Integer popularityLevel) {
        this.popularityLevel = popularityLevel;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? null : userId.trim();
    }
}

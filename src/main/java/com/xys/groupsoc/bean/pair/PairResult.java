/*
 * Holds one pairing outcome as plain text: its id, the activity id, a state, the two paired user
 * ids, and a datetime and timestamp. Every field is a String, so no date or number parsing happens
 * here, and each setter trims its input while passing null through unchanged. ActivityResult
 * carries an instance to show whether a user already has a pairing record.
 */
package com.xys.groupsoc.bean.pair;

/**
 * 配对结果
 */

public class PairResult {
    private String id;

    private String activityid;

    private String state;

    /**
     * Nothing here requires the two user ids to differ or to be set.
     */
    private String firstUserid;

    private String secendUserid;

    private String datetime;

    private String timestamp;

    public String getActivityid() {
        return activityid;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getFirstUserid() {
        return firstUserid;
    }

    public String getId() {
        return id;
    }

    public String getSecendUserid() {
        return secendUserid;
    }

    public String getState() {
        return state;
    }

    public String getTimestamp() {
        return timestamp;
    }

    // 字符串 setter 会去掉首尾空白
    public void setActivityid(String activityid) {
        this.activityid = activityid == null ? null : activityid.trim();
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime == null ? null : datetime.trim();
    }

    public void setFirstUserid(String firstUserid) {
        this.firstUserid = firstUserid == null ? null : firstUserid.trim();
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setSecendUserid(String secendUserid) {
        this.secendUserid = secendUserid == null ? null : secendUserid.trim();
    }

    public void setState(String state) {
        this.state = state == null ? null : state.trim();
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp == null ? null : timestamp.trim();
    }
}

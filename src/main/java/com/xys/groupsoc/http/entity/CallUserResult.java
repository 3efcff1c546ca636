/*
 * Bean carrying a user's profile fields (birthday, avatar URLs, nickname, sex and login time)
 * through plain getters and setters. Unlike the trimming setters elsewhere in this package, every
 * setter here stores its argument unchanged, including null and surrounding whitespace.
 */
package com.xys.groupsoc.http.entity;

public class CallUserResult {

    private String birthday;

    private String bmobImObjectId;

    private String iconurl;

    private String iconurl_smaller;

    private String id;

    /**
     * 最后获取花费的时间戳
     */
    private String lastTimestamp;

    /**
     * Kept as a primitive long, so an absent value reads as 0 rather than null.
     */
    private long last_login_time;

    private String nickname;

    /**
     * Primitive int, so it defaults to 0 when it is never set.
     */
    private int sex;

    public String getBirthday() {
        return birthday;
    }

    public String getBmobImObjectId() {
        return bmobImObjectId;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getIconurl_smaller() {
        return iconurl_smaller;
    }

    public String getId() {
        return id;
    }


    /**
     * Returns the timestamp as the String it was stored as, so callers that need a number must
     * parse it themselves.
     */
    public String getLastTimestamp() {
        return lastTimestamp;
    }

    public long getLast_login_time() {
        return last_login_time;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBmobImObjectId(String bmobImObjectId) {
        this.bmobImObjectId = bmobImObjectId;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setIconurl_smaller(String iconurl_smaller) {
        this.iconurl_smaller = iconurl_smaller;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastTimestamp(String lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public void setLast_login_time(long last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}

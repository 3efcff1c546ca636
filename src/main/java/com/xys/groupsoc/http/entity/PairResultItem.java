package com.xys.groupsoc.http.entity;

/**
 * One row of the pairing history (CODE0019).
 */
public class PairResultItem {
    private String id;
    private String title;
    private String iconUrl;
    private String datetime;
    private String state;// 数字字符串，"1" 成功

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getState() {
        return state;
    }
}

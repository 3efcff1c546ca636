package com.xys.groupsoc.bean;

/**
 * 约会活动
 */
public class DatingEvent {
    private String imageUrl;
    private String title;
    private String time;
    private int partNumber;
    private int state;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public int getState() {
        return state;
    }
}

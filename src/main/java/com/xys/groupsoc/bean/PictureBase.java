/*
 * An abstract BmobObject subclass that adds an icon URL, an owner user id and an int love count.
 * Its setters store values untrimmed, and loveCount defaults to 0.
 */
package com.xys.groupsoc.bean;

import cn.bmob.v3.BmobObject;

public abstract class PictureBase extends BmobObject {
    protected String iconUrl;
    protected String userId;
    protected int loveCount;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getLoveCount() {
        return loveCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLoveCount(int loveCount) {
        this.loveCount = loveCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

package com.xys.groupsoc.bean;

/**
 * A conversation's last message time, for sorting.
 */
public class LastMessage {
    private Long lastTime;

    public Long getLastTime() {
        return lastTime;
    }
}

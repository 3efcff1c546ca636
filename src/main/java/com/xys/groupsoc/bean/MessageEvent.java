package com.xys.groupsoc.bean;

/**
 * Holds an int count set at construction; the field stays public and mutable.
 */
public class MessageEvent {
    public int count;

    public MessageEvent(int count) {
        this.count = count;
    }

}

/*
 * Wraps one public, mutable int count that is set at construction.
 */
package com.xys.groupsoc.bean;

public class ImMessageEvent {
    public int count;

    public ImMessageEvent(int count) {
        this.count = count;
    }

}

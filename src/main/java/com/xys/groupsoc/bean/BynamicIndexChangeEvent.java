/*
 * Event object carrying one int index, set by its only constructor.
 */
package com.xys.groupsoc.bean;

public class BynamicIndexChangeEvent {

    public int index;

    public BynamicIndexChangeEvent(int index) {
        this.index = index;
    }
}

/*
 * Event object carrying an index and an optional subIndex; the one-argument constructor leaves
 * subIndex at 0.
 */
package com.xys.groupsoc.bean;

public class BottomIndexChangeEvent {

    public int index;
    public int subIndex;

    public BottomIndexChangeEvent(int index) {
        this.index = index;
    }

    public BottomIndexChangeEvent(int index, int subIndex) {
        this.index = index;
        this.subIndex = subIndex;
    }
}

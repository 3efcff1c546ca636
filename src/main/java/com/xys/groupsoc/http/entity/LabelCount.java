/*
 * Pairs an integer type with a count; the constructor sets both.
 */
package com.xys.groupsoc.http.entity;

public class LabelCount {

    public int type;

    public int count;

    public LabelCount(int type, int count) {
        this.type = type;
        this.count = count;
    }
}

/*
 * Remaining boxes are count minus useCount, so 5 − 2 gives 3; useCount starts at 0.
 */
package com.xys.groupsoc.bean;

public class HomeBoxCount {

    public int count;
    public int useCount;

    public HomeBoxCount(int count) {
        this.count = count;
    }

    public int getRemainCount() {

        return count - useCount;
    }
}

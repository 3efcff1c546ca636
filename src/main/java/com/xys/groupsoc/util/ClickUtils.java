/*
 * Throttles repeated clicks by comparing the current time with the time of the last accepted
 * click, kept in one static field that both methods share and update under the class lock.
 */
package com.xys.groupsoc.util;

public class ClickUtils {
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1000;

    /**
     * 屏蔽重复点击事件
     *
     * @return true 为拦截   false 为通过
     */
    public synchronized static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        // A blocked click does not move lastClickTime; with a click accepted at 0 ms, one at 600
        // ms is blocked and one at 1000 ms passes.
        if (currentClickTime - lastClickTime < MIN_DELAY_TIME) {
            return true;
        } else {
            lastClickTime = currentClickTime;
            return false;
        }
    }

    /**
     * 屏蔽重复点击事件
     *
     * @return true 为拦截   false 为通过
     */
    public synchronized static boolean isFastClick(int mindelaytTime) {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime < mindelaytTime) {
            return true;
        } else {
            lastClickTime = currentClickTime;
            return false;
        }
    }
}

/*
 * Forwards to ActivityUtil, which alone decides whether the Activity counts as running.
 */
package com.xys.groupsoc.util;

import android.app.Activity;

/**
 * 通用工具，页面状态由 ActivityUtil 判断
 */
public class CommonUtil {

    public static boolean isActivityRunning(Activity activity) {
        return ActivityUtil.isActivityRunning(activity);
    }
}

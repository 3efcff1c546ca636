/*
 * Switches the status bar to dark icons on API 23 and above.
 */
package com.xys.groupsoc.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 工具类，状态栏相关
 */
public class StatusBarUtil {

    /**
     * 状态栏黑色字体（6.0及以上）
     */
    public static void StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // OR-ing keeps the visibility flags already set, so this can be combined with other
            // system UI changes.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}

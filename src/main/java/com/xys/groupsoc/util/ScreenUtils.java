/*
 * Converts dp to pixels and reads the display width from the context's current DisplayMetrics.
 */
package com.xys.groupsoc.util;

import android.content.Context;

/**
 * 工具类，屏幕尺寸相关
 */
public class ScreenUtils {

    public static int dipToPixels(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 28
        // px.
        return (int) (dip * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

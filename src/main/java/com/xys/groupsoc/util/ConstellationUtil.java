/*
 * Maps a yyyy-MM-dd birthday to a zodiac sign name by comparing the day with that month's cutoff
 * day.
 */
package com.xys.groupsoc.util;

import android.text.TextUtils;

/**
 * 工具类，星座相关
 */
public class ConstellationUtil {
    // 每月中星座交替的日期，从一月起
    private static final int[] DAY_ARR = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Thirteen entries with the same sign first and last. Index month−1 is the sign before the
     * cutoff and index month is the sign after it, and this works for month 12 too.
     */
    private static final String[] CONSTELLATION_ARR = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * 由生日（yyyy-MM-dd）计算星座，无法解析时为空
     */
    public static String calculateConstellation(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        String[] parts = birthday.trim().split("-");
        if (parts.length < 3) {
            return "";
        }
        int month;
        int day;
        try {
            month = Integer.parseInt(parts[1]);
            day = Integer.parseInt(parts[2].length() > 2 ? parts[2].substring(0, 2) : parts[2]);
        } catch (NumberFormatException e) {
            return "";
        }
        if (month < 1 || month > 12) {
            return "";
        }
        // For month 3, day 25: DAY_ARR[2] is 21 and 25 is not below it, so the result is
        // CONSTELLATION_ARR[3].
        return day < DAY_ARR[month - 1] ? CONSTELLATION_ARR[month - 1] : CONSTELLATION_ARR[month];
    }
}

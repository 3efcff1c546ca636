/*
 * Formats dates into display strings and per-day key strings, and tests whether a string is all
 * digits. Every pattern goes through getSpecialFormatTime with the China locale, and
 * getVisitFormatDateTime turns an epoch-millisecond timestamp into a relative Chinese phrase.
 */
package com.xys.groupsoc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtil {

    public static String getCurMemberLimitDay() {
        return getSpecialFormatTime("yyyy-MM-dd", new Date());
    }

    /**
     * The key is prefix + the day string + the user id when logged in, so it changes each day and
     * per user; a value stored under it starts fresh the next day.
     */
    public static String getCurUserTodaySPKey(String prefix) {
        if (UserUtil.isLoginEd()) {
            return prefix + getCurMemberLimitDay() + UserUtil.getUser().getId();
        } else {
            return prefix + getCurMemberLimitDay();
        }
    }

    public static String getDynamicsFormatTime(Date date) {
        return getSpecialFormatTime("yyyy/MM/dd HH:mm", date);
    }

    public static String getSpecialFormatTime(String format, Date date) {
        // A new formatter is created on each call, so callers share no formatter state.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(date);
    }

    public static String getVisitFormatDateTime(long dateTime) {
        if (dateTime > 0) {

            // Whole seconds elapsed: 90 000 ms ago gives 90, then 90 / 60 = 1, "1分钟前". A future
            // time or one under a second old gives diff <= 0 and reaches the final "刚刚".
            long diff = (new Date().getTime() - dateTime) / 1000;

            StringBuffer sb = new StringBuffer();

            if (diff > 0 && diff < 60) {// 在一分钟内的

                sb.append(diff + "秒前");

            } else if (diff >= 60 && diff < 3600) {
                sb.append((diff / 60) + "分钟前");
            } else if (diff >= 3600 && diff < 24 * 3600) {
                sb.append((diff / 3600) + "小时前");
            } else if (diff >= 24 * 3600 && diff < 24 * 3600 * 2) {
                sb.append("昨天");
            } else if (diff >= 24 * 3600 * 2 && diff < 24 * 3600 * 3) {
                sb.append("前天");
            } else if (diff >= 24 * 3600 * 3 && diff < 24 * 3600 * 30) {

                sb.append(diff / (3600 * 24) + "天前");
            } else if (diff >= 24 * 3600 * 30 && diff < 24 * 3600 * 30 * 12) {

                // Months count as 30 days and years as 360: 40 days is 3 456 000 s, so 3 456 000 /
                // 2 592 000 = 1, "1月前".
                sb.append(diff / (3600 * 24 * 30) + "月前");
            } else if (diff >= 24 * 3600 * 30 * 12) {

                sb.append(diff / (3600 * 24 * 30 * 12) + "年前");
            } else {
                return "刚刚";
            }

            return sb.toString();
        } else {
            return "刚刚";
        }

    }

    public static boolean isNumeric(String str) {
        // An empty string returns true, since the loop never runs.
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}

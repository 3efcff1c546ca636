package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.easeui.EaseUI;

/**
 * IM user records, in a preferences file of their own: clearAllSPData leaves the app's
 * session (com.xys.groupsoc.util.SPUtil) untouched.
 */
public class SPUtil {
    private static final String SP_NAME = "im_user_info";

    private static SharedPreferences getSP() {
        return EaseUI.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValueFromSP(String key) {
        return getSP().getString(key, "");
    }

    public static void putStringValueToSP(String key, String value) {
        getSP().edit().putString(key, value).apply();
    }

    public static void clearAllSPData() {
        getSP().edit().clear().apply();
    }
}

/*
 * Wraps one private SharedPreferences file with typed get/put helpers and Gson JSON storage for
 * lists. Reads use fixed defaults: false, "", or the caller's int. Every put calls apply(), which
 * updates memory at once and writes to disk in the background, so a read right after a put sees
 * the new value.
 */
package com.xys.groupsoc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xys.groupsoc.app.MyApplication;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The app's key/value store (one preferences file). Keys in use: the user session
 * (global/Constant: USER, SPKEY_TOKEN, WALLET, SPKEY_INVITECODE), "apk", "serverType",
 * "SPKEY_isAllowUseAgreePrivacy" and the caches of CacheUtil, LocationUtil and MembershipUtil.
 */
public class SPUtil {
    private static final String SP_NAME = "app_config";

    private static SharedPreferences getSP() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValueFromSP(String key) {
        return getSP().getBoolean(key, false);
    }

    public static void putBooleanValueToSP(String key, boolean value) {
        getSP().edit().putBoolean(key, value).apply();
    }

    /**
     * Returns "" for a missing key.
     */
    public static String getStringValueFromSP(String key) {
        return getSP().getString(key, "");
    }

    public static void putStringValueToSP(String key, String value) {
        getSP().edit().putString(key, value).apply();
    }

    public static int getIntValueFromSP(String key, int defValue) {
        return getSP().getInt(key, defValue);
    }

    public static void putIntValueToSP(String key, int value) {
        getSP().edit().putInt(key, value).apply();
    }

    /**
     * The list stored as JSON under key (type from a TypeToken), or null when nothing is stored.
     */
    public static <T> T getListFromSP(String key, Type type) {
        String json = getStringValueFromSP(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // If the stored JSON is malformed, Gson throws instead of returning null.
        return new Gson().fromJson(json, type);
    }

    public static void putListToSP(List<?> list, String key) {
        // Stores the list as a JSON string under key, overwriting any plain string there. Reading
        // it back needs a matching TypeToken type.
        putStringValueToSP(key, new Gson().toJson(list));
    }
}

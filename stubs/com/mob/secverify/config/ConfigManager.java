// Stand-in for SecVerify's ConfigManager (server-side SDK settings), used inside the SDK
// (WoOneKeyImpl). No settings are fetched, so the values are unset.
package com.mob.secverify.config;

public class ConfigManager {

    /** 0: unset. */
    public static int getSdkTimeout() {
        return 0;
    }

    public static String getSimSerialInfo() {
        return "";
    }

    public static void setCacheMode(int mode) {
    }

    public static void setCacheExpire(long expire) {
    }
}

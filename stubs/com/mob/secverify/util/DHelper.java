// Stand-in for SecVerify's DHelper (SIM signature), used inside the SDK (WoOneKeyImpl). No SIM is
// read, so the signature is empty.
package com.mob.secverify.util;

public class DHelper {

    private static Object callback;

    public static void setCallback(Object cb) {
        callback = cb;
    }

    public static String getSign() {
        return "";
    }
}

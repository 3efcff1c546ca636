// Stand-in for SecVerify's DHelper (SIM signature), used inside the SDK (WoOneKeyImpl). No SIM is
// read, so the signature is empty.
package com.mob.secverify.util;

public class DHelper {

    public static void setCallback(Object cb) {
    }

    public static String getSign() {
        return "";
    }
}

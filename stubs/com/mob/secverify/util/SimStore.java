// Stand-in for SecVerify's SimStore (the last SIM signature seen), used inside the SDK (WoOneKeyImpl).
package com.mob.secverify.util;

public class SimStore {

    private static String simSerial;

    public static String getSimSerial() {
        return simSerial;
    }

    public static void setSimSerial(String serial) {
        simSerial = serial;
    }
}

// Stand-in for SecVerify's SimUtils, used inside the SDK (WoOneKeyImpl). No SIM is read: the state
// is 0 (unknown).
package com.mob.secverify.util;

public class SimUtils {

    public static int getSimState() {
        return 0;
    }
}

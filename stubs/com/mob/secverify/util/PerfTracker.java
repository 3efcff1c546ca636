// Stand-in for SecVerify's PerfTracker (timing of a login), used inside the SDK (WoOneKeyImpl).
// Nothing reads the timing, so none is kept.
package com.mob.secverify.util;

public class PerfTracker {

    public void start() {
    }

    public static void stop() {
    }
}

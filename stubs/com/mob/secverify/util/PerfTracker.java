// Stand-in for SecVerify's PerfTracker (timing of a login), used inside the SDK (WoOneKeyImpl).
package com.mob.secverify.util;

import android.os.SystemClock;

public class PerfTracker {

    private static long startTime;

    public void start() {
        startTime = SystemClock.uptimeMillis();
    }

    public static void stop() {
        startTime = 0;
    }
}

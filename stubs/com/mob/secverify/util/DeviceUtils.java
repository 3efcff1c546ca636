// Stand-in for SecVerify's DeviceUtils, used inside the SDK (WoOneKeyImpl).
package com.mob.secverify.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class DeviceUtils {

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getStackTrace(Throwable t) {
        return Log.getStackTraceString(t);
    }
}

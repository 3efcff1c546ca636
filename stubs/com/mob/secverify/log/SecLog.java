// Stand-in for SecVerify's log, used inside the SDK (WoOneKeyImpl).
package com.mob.secverify.log;

import android.util.Log;

public class SecLog {

    public static void log(String msg) {
        Log.d("SecVerify", msg);
    }
}

// Plain stand-in for Umeng analytics' MobclickAgent. The served Umeng jars do not load under
// Robolectric (the JVM's verifier rejects their classes), and analytics is an outside service that is
// not rebuilt here: the calls are accepted and nothing is reported.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String provider, String userId) {
    }
}

// Stand-in for the China Telecom account SDK's AccountSdk: the two calls the SDK's support classes make.
package cn.com.chinatelecom.account.api;

import android.app.Activity;
import android.content.Context;

public class AccountSdk {

    /** The SDK is never initialised here, so there is no app key. */
    public static String getAppKey() {
        return "";
    }

    /** True when nothing can be started from the context: null, or an Activity finishing or gone. */
    public static boolean isContextUnavailable(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}

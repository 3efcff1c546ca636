// Plain stand-in for Umeng's UMConfigure (see com.umeng.analytics.MobclickAgent): init is accepted and
// starts nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}

// Stand-in for the China Unicom account shield SDK's UniAccountHelper (one-key login access code).
// No carrier service is reachable from this build: login answers resultCode "1" with no data.
package com.unicom.xiaowo.account.shield;

import android.content.Context;

public class UniAccountHelper {

    private static final UniAccountHelper instance = new UniAccountHelper();

    public static UniAccountHelper getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String appKey) {
    }

    public void login(int timeoutMs, ResultListener listener) {
        listener.onResult("{\"resultCode\":\"1\",\"resultMsg\":\"carrier service is not available\",\"resultData\":\"\"}");
    }

    public void setLogEnable(boolean enable) {
    }
}

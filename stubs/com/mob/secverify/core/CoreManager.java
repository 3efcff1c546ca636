// Stand-in for SecVerify's CoreManager (timeout and token cache), used inside the SDK (WoOneKeyImpl).
package com.mob.secverify.core;

import com.mob.secverify.carrier.CarrierToken;

public class CoreManager {

    private static final CoreManager instance = new CoreManager();

    private CarrierToken cache;

    public static CoreManager getInstance() {
        return instance;
    }

    /** 0: unset. */
    public int getTimeout() {
        return 0;
    }

    public synchronized void setCache(CarrierToken token) {
        cache = token;
    }

    public synchronized CarrierToken getCache() {
        return cache;
    }
}

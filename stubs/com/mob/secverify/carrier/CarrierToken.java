// Stand-in for SecVerify's CarrierToken (a carrier access token), used inside the SDK (WoOneKeyImpl).
package com.mob.secverify.carrier;

public class CarrierToken {

    protected long expireTime;

    public void setAppId(String appId) {
    }

    public void setOperator(String operator) {
    }

    public boolean isClientCache() {
        return false;
    }

    public boolean isServerCache() {
        return false;
    }

    /** Expiry in milliseconds since the epoch. */
    public long getExpireTime() {
        return expireTime;
    }
}

// Stand-in for SecVerify's CarrierTokenImpl: a token fetched on this device (a client cache).
package com.mob.secverify.carrier;

public class CarrierTokenImpl extends CarrierToken {

    private final String accessCode;
    private final String mobile;

    public CarrierTokenImpl(String accessCode, long expires, String mobile) {
        this.accessCode = accessCode;
        this.expireTime = expires;
        this.mobile = mobile;
    }

    @Override
    public boolean isClientCache() {
        return true;
    }
}

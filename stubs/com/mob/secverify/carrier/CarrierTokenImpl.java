// Stand-in for SecVerify's CarrierTokenImpl: a token fetched on this device (a client cache).
package com.mob.secverify.carrier;

public class CarrierTokenImpl extends CarrierToken {

    public CarrierTokenImpl(String accessCode, long expires, String mobile) {
        this.expireTime = expires;
    }

    @Override
    public boolean isClientCache() {
        return true;
    }
}

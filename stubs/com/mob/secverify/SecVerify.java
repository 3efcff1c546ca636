// Stand-in for Mob SecVerify (carrier one-key phone login). No carrier service is reachable from
// this build: verify ends in onFailure, and no auth page is ever opened.
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.exception.VerifyErr;

public class SecVerify {

    /** Names the LoginAdapter subclass that would lay out the auth page, which never opens here. */
    public static void setAdapterFullName(String name) {
    }

    public static void verify(VerifyCallback callback) {
        callback.onFailure(new VerifyException(VerifyErr.INNER_OTHER_EXCEPTION_ERR.getCode(),
                "one-key login is not available"));
    }

    /** No auth page is opened, so initCallback is never called. */
    public static void verify(VerifyResultCallback callback) {
    }

    public static void finishOAuthPage() {
    }
}

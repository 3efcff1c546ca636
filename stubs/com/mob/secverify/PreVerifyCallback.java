// Stand-in for SecVerify's pre-verification callback: whether one-key login can be offered here.
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

public abstract class PreVerifyCallback {

    public abstract void onComplete();

    public abstract void onFailure(VerifyException e);
}

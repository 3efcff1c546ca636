// Stand-in for SecVerify's VerifyResultCallback and its nested VerifyCallCallback (a type only).
package com.mob.secverify;

public abstract class VerifyResultCallback {

    public abstract void initCallback(VerifyCallCallback callback);

    public static class VerifyCallCallback {
    }
}

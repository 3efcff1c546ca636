// Stand-in for SecVerify's error codes (the value is this stand-in's own).
package com.mob.secverify.exception;

public enum VerifyErr {
    INNER_OTHER_EXCEPTION_ERR(-1);

    private final int code;

    VerifyErr(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

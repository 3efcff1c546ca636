// Stand-in for SecVerify's CuccOAuthManager (China Unicom auth page), used inside the SDK
// (WoOneKeyImpl). No auth page exists here: openAuth ends in onFailure.
package com.mob.secverify.login.impl.cucc;

import android.content.Context;

import com.mob.secverify.common.callback.InternalCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;

public class CuccOAuthManager {

    private static final CuccOAuthManager instance = new CuccOAuthManager();

    public static CuccOAuthManager getInstance() {
        return instance;
    }

    public void release() {
    }

    public void reset() {
    }

    public void openAuth(Context context, int type, String operatorType, Object authConfig,
                         InternalCallback<VerifyResult> callback) {
        callback.onFailure(new VerifyException(VerifyErr.INNER_OTHER_EXCEPTION_ERR.getCode(),
                "auth page is not available"));
    }
}

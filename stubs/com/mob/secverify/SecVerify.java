// Stand-in for Mob SecVerify (carrier one-key phone login). No carrier service is reachable from
// this build: preVerify answers from the device (supported when it has a SIM operator), verify opens
// the one-key page (OneKeyPageActivity, laid out by the app's LoginAdapter), whose login button ends
// in onFailure because no operator token can be had here.
package com.mob.secverify;

import android.app.ActivityThread;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.ui.component.OneKeyPageActivity;

public class SecVerify {
    private static String adapterName;

    /** Names the LoginAdapter subclass that lays out the one-key page. */
    public static void setAdapterFullName(String name) {
        adapterName = name;
    }

    public static void preVerify(PreVerifyCallback callback) {
        TelephonyManager manager = (TelephonyManager) ActivityThread.currentApplication().getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null && !TextUtils.isEmpty(manager.getSimOperator())) {
            callback.onComplete();
        } else {
            callback.onFailure(new VerifyException(VerifyErr.INNER_OTHER_EXCEPTION_ERR.getCode(), "no SIM operator"));
        }
    }

    public static void verify(VerifyCallback callback) {
        OneKeyPageActivity.open(ActivityThread.currentApplication(), adapterName, callback);
    }

    /** The page is the one verify(VerifyCallback) opens; initCallback is not called. */
    public static void verify(VerifyResultCallback callback) {
    }

    public static void finishOAuthPage() {
        OneKeyPageActivity.close();
    }
}

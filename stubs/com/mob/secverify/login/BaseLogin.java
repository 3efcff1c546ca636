// Stand-in for SecVerify's BaseLogin, the base of the carrier logins (WoOneKeyImpl): the state and
// the methods WoOneKeyImpl uses and overrides. Nothing here sets context, reporter or the auth
// settings, so they stay null.
package com.mob.secverify.login;

import android.content.Context;

import com.mob.secverify.carrier.CarrierToken;
import com.mob.secverify.common.callback.InternalCallback;
import com.mob.secverify.datatype.VerifyResult;

public abstract class BaseLogin {

    protected String operator;
    protected String appId;
    protected String appSecret;
    protected Context context;
    protected Reporter reporter;
    protected String deviceInfo;
    protected boolean cacheDisabled;
    protected String operatorType;
    protected Object authConfig;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public abstract void release();

    public abstract void reset();

    public abstract void preGetAccessToken(InternalCallback<CarrierToken> callback);

    public abstract void getAccessToken(InternalCallback<VerifyResult> callback);

    public abstract void setDebugMode(boolean debugMode);

    /** Receives the login's tracking events. */
    public interface Reporter {

        void report(String operator, String appId, String event);

        void report(String operator, String appId, String event, String value);
    }
}

/*
 * Performs one-key phone login through the Unicom account helper. preGetAccessToken asks that
 * helper for a login token within a timeout, parses the JSON reply into a CarrierToken, stores the
 * outcome in CoreManager's cache unless caching is disabled, and passes the result to the
 * callback. getAccessToken clears the cache when the SIM sign has changed and reuses a cached
 * token that is still valid; otherwise it requests a new one through preGetAccessToken. Either way
 * it then opens the auth page through CuccOAuthManager. initCredentials must run before any login
 * so the helper is initialized with the app id and key.
 */
package com.mob.secverify.login.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.mob.secverify.carrier.CarrierToken;
import com.mob.secverify.carrier.CarrierTokenImpl;
import com.mob.secverify.common.callback.InternalCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.config.ConfigManager;
import com.mob.secverify.core.CoreManager;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.log.SecLog;
import com.mob.secverify.login.BaseLogin;
import com.mob.secverify.login.impl.cucc.CuccOAuthManager;
import com.mob.secverify.util.DHelper;
import com.mob.secverify.util.DeviceUtils;
import com.mob.secverify.util.PerfTracker;
import com.mob.secverify.util.SimStore;
import com.mob.secverify.util.SimUtils;
import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WoOneKeyImpl extends BaseLogin {
    private static WoOneKeyImpl instance;
    /**
     * Login timeout in milliseconds; preGetAccessToken overwrites the default of 10000 when a
     * positive configured value exists.
     */
    public int timeout = 10000;
    boolean pending = false;

    /**
     * Creates the shared instance on first call; the second null check inside the lock stops two
     * threads from each constructing one.
     */
    public static WoOneKeyImpl getInstance() {
        if (instance == null) {
            synchronized (CuccOneKeyImpl.class) {
                if (instance == null) {
                    instance = new WoOneKeyImpl();
                }
            }
        }
        return instance;
    }

    private WoOneKeyImpl() {
        operator = "CUXW";
        SecLog.log("Initialize WoOneKeyImpl.");
    }

    /**
     * Credentials are applied only while this.appId is still empty, so later calls with different
     * values are ignored; the shared instance is returned either way.
     */
    public WoOneKeyImpl initCredentials(String appId, String appKey) {
        if (TextUtils.isEmpty(this.appId)) {
            super.setAppId(appId);
            this.appId = appId;
            this.appSecret = appKey;
            SecLog.log("Init wo SDK appid: " + appId);
            UniAccountHelper.getInstance().init(context, appId, appKey);
        }
        return instance;
    }

    @Override
    public void release() {
        CuccOAuthManager.getInstance().release();
    }

    @Override
    public void reset() {
        CuccOAuthManager.getInstance().reset();
    }

    @Override
    public void preGetAccessToken(final InternalCallback<CarrierToken> callback) {
        // The core timeout wins when positive, else the SDK timeout, else the previous value
        // stays; for example core 0 and SDK 5000 gives 5000.
        int coreTimeout = CoreManager.getInstance().getTimeout();
        int sdkTimeout = ConfigManager.getSdkTimeout();
        if (coreTimeout > 0) {
            timeout = coreTimeout;
        } else if (sdkTimeout > 0) {
            timeout = sdkTimeout;
        }
        SecLog.log(WoOneKeyImpl.class + "preGetAccessToken ");
        if (reporter != null) reporter.report("CUXW", appId, "switch_s");
        PerfTracker tracker = new PerfTracker();
        tracker.start();
        // The request_end report subtracts this start time to give the elapsed milliseconds of the
        // login request.
        final long switchStart = SystemClock.uptimeMillis();
        if (reporter != null) {
            reporter.report("CUXW", appId, "switch_e");
            reporter.report("CUXW", appId, "request_start");
        }
        deviceInfo = DeviceUtils.getDeviceInfo(context);
        DHelper.setCallback(null);

        UniAccountHelper.getInstance().login(timeout, new ResultListener() {
            @Override
            public void onResult(String data) {
                SecLog.log("Wo login response" + data);
                if (reporter != null) {
                    reporter.report("CUXW", appId, "request_end", String.valueOf(SystemClock.uptimeMillis() - switchStart));
                }
                try {
                    JSONObject object = new JSONObject(data);
                    String resultCode = object.optString("resultCode");
                    String resultMsg = object.optString("resultMsg");
                    String resultData = object.optString("resultData");
                    // Only result code "0" counts as success; resultData is itself a JSON string
                    // and is parsed a second time.
                    if ("0".equals(resultCode)) {
                        JSONObject object1 = new JSONObject(resultData);
                        String accessCode = object1.optString("accessCode");
                        // optLong yields 0 when "expires" is missing.
                        long expires = object1.optLong("expires");
                        String mobile = object1.optString("mobile");
                        CarrierToken token = new CarrierTokenImpl(accessCode, expires, mobile);
                        token.setAppId(appId);
                        token.setOperator(operator);
                        if (!cacheDisabled)
                            CoreManager.getInstance().setCache(token);
                        callback.onSuccess(token);
                    } else {
                        int resultCodeNumber;
                        try {
                            // A non-numeric code such as "abc" falls back to the generic inner
                            // error code.
                            resultCodeNumber = Integer.parseInt(resultCode);
                        } catch (Throwable t) {
                            resultCodeNumber = VerifyErr.INNER_OTHER_EXCEPTION_ERR.getCode();
                        }
                        // A failure clears the cache so a later getAccessToken does not reuse an
                        // older token.
                        if (!cacheDisabled)
                            CoreManager.getInstance().setCache(null);
                        VerifyException exception = new VerifyException(resultCodeNumber, resultMsg);
                        callback.onFailure(exception);
                    }
                } catch (JSONException e) {
                    // Malformed JSON in either the reply or its resultData ends here, and the
                    // stack trace becomes the error message.
                    if (!cacheDisabled)
                        CoreManager.getInstance().setCache(null);
                    VerifyException exception = new VerifyException(VerifyErr.INNER_OTHER_EXCEPTION_ERR.getCode(), DeviceUtils.getStackTrace(e));
                    callback.onFailure(exception);
                }

            }
        });
    }

    @Override
    public void getAccessToken(final InternalCallback<VerifyResult> callback) {
        SecLog.log(WoOneKeyImpl.class + "getAccessToken ");
        int simState = SimUtils.getSimState();
        // The SIM check runs only when the SIM state is below 1 and the config lacks "simserial".
        // The first run stores the current sign, and a later mismatch drops the cached token and
        // stores the new sign.
        if (simState < 1 && !ConfigManager.getSimSerialInfo().contains("simserial")) {
            if (TextUtils.isEmpty(SimStore.getSimSerial())) {
                SimStore.setSimSerial(DHelper.getSign());
            } else if (!TextUtils.isEmpty(SimStore.getSimSerial()) && !SimStore.getSimSerial().equals(DHelper.getSign())) {
                CoreManager.getInstance().setCache(null);
                SimStore.setSimSerial(DHelper.getSign());
            }
        }
        // Example: a token expiring 20 seconds from now gives 20000 minus 30000, which is below
        // zero, so the check fails and a new request is made.
        final CarrierToken localCache = CoreManager.getInstance().getCache();
        // A cached token is only used while it stays valid for at least another 30 seconds.
        if (localCache != null && (localCache.isClientCache() || localCache.isServerCache()) &&
                localCache.getExpireTime() - 30 * 1000L > System.currentTimeMillis()) {
            SecLog.log("getAccessToken use cache, is server cache = " + localCache.isServerCache());
            if (reporter != null)
                reporter.report("CUXW", appId, localCache.isServerCache() ? "usc" : "upc", String.valueOf(localCache.getExpireTime()));
            // The cache mode records the token's source: 1 for a server cache, 2 for a client
            // cache.
            ConfigManager.setCacheMode(localCache.isServerCache() ? 1 : 2);
            ConfigManager.setCacheExpire(localCache.getExpireTime());
            openAuthPage(callback);
        } else {
            SecLog.log("getAccessToken No cache, invoke preGetAccessToken firstly.");
            if (reporter != null) reporter.report("CUXW", appId, "no_upc");
            // The auth page is opened only after a new token arrives; a failure goes straight to
            // the caller's callback.
            preGetAccessToken(new InternalCallback<CarrierToken>() {
                @Override
                public void onSuccess(CarrierToken cuccOAuthToken) {
                    // Mode 0 marks a freshly requested token rather than a cached one.
                    ConfigManager.setCacheMode(0);
                    ConfigManager.setCacheExpire(cuccOAuthToken.getExpireTime());
                    openAuthPage(callback);
                }

                @Override
                public void onFailure(VerifyException e) {
                    callback.onFailure(e);
                }
            });
        }
    }

    private void openAuthPage(final InternalCallback<VerifyResult> callback) {
        if (reporter != null) reporter.report("CUXW", appId, "open_authpage_start");
        CuccOAuthManager.getInstance().openAuth(context, 2, operatorType, authConfig, new InternalCallback<VerifyResult>() {
            @Override
            public void onSuccess(VerifyResult o) {
                // The tracker is stopped after the caller's callback on both the success and the
                // failure path.
                callback.onSuccess(o);
                PerfTracker.stop();
            }

            @Override
            public void onFailure(VerifyException e) {
                callback.onFailure(e);
                PerfTracker.stop();
            }
        });
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        // Any Throwable from toggling helper logging is swallowed, so setDebugMode never throws to
        // its caller.
        try {
            UniAccountHelper.getInstance().setLogEnable(debugMode);
        } catch (Throwable t) {
            // ignore.
        }
    }
}

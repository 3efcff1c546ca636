/*
 * Starts an Alipay or WeChat payment for an order and reports its result to one ResultListener.
 * pay chooses the channel from the order's payWay; the Alipay result arrives through an ALiPayUtil
 * callback, while the WeChat result arrives as a WeiXinPayMessageEvent on the EventBus. Both paths
 * map to onSuccess or onFail on the listener stored in the shared singleton, so only the most
 * recent pay call receives results.
 */
package com.xys.groupsoc.util.pay;

import android.app.Activity;
import android.util.Log;

import cn.bmob.v3.helper.GsonUtil;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.bean.WeiXinPayMessageEvent;
import com.xys.groupsoc.http.entity.SerialNumberReslut;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.pay.alipay.ALiPayUtil;
import com.xys.groupsoc.util.pay.alipay.PayResult;

import com.google.gson.Gson;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付代理
 */
public class PayProxy {

    private static final String TAG = "PayProxy";

    private static PayProxy payProxy;

    private ResultListener mResultListener;

    public static PayProxy getInstance() {
        if (payProxy == null) {
            payProxy = new PayProxy();
        }

        return payProxy;
    }

    /**
     * Registering in the private constructor means the single instance subscribes once and stays
     * registered, which is what lets WeChat results reach onMessageEvent.
     */
    private PayProxy() {
        //订阅事件
        EventBus.getDefault().register(this);
    }

    private void goToWXPay(String message) {
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance().getApplicationContext(), "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        PayReq req = new PayReq();
        try {
            // Each request field is copied from a named key; if a key is missing the exception is
            // only printed and the request is still sent with the fields set so far.
            JSONObject json = new JSONObject(message);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("mch_id");
            req.prepayId = json.getString("prepay_id");
            req.nonceStr = json.getString("nonce_str");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            req.extData = "app data"; // optional
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        Log.e(TAG, "req:" + gson.toJson(req));
        api.sendReq(req);
    }

    private void goToALiPay(SerialNumberReslut result, float money, String name, Activity activity) {
        final ALiPayUtil aLiPayUtil = new ALiPayUtil();
        aLiPayUtil.setPayResultListener(new ALiPayUtil.PayResultListener() {
            @Override
            public void payResult(int code, PayResult payResult) {
                // Any code other than payResultSuccess is passed to onFail unchanged, and nothing
                // happens if no listener is stored.
                if (code == ALiPayUtil.payResultSuccess) {
                    if (mResultListener != null) {
                        mResultListener.onSuccess();
                    }
                } else {
                    if (mResultListener != null) {
                        mResultListener.onFail(code);
                    }
                }
            }
        });
        aLiPayUtil.pay(result.aLiPayResult, activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeiXinPayMessageEvent event) {
        LogUtil.e(TAG, "微信支付回调：" + event.code);
        // Code 0 means success; every other code is forwarded to onFail as is, and nothing happens
        // if no listener is stored.
        if (event.code == 0) {
            if (mResultListener != null) {
                mResultListener.onSuccess();
            }
        } else {
            if (mResultListener != null) {
                mResultListener.onFail(event.code);
            }
        }
    }

    public void pay(SerialNumberReslut result, float money, String name, Activity activity, ResultListener resultListener) {
        //检查支付方式
        OrderEnum.PayWayType payWayType = OrderEnum.PayWayType.getPayWayType(result.payWay);
        switch (payWayType) {
            case All:
            case AliPay:
                goToALiPay(result, money, name, activity);
                break;
            case WeiXin:
                goToWXPay(GsonUtil.toJson(result.weiXinPayResult));
                break;
        }
        // The listener is assigned after the payment is launched and replaces any earlier one, so
        // a result still pending from a previous pay call would be delivered to this caller.
        mResultListener = resultListener;
    }

    public interface ResultListener {
        void onSuccess();

        void onFail(int code);
    }
}

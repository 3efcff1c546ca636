/*
 * Receives the WeChat SDK's callback intents, both on first launch and when the activity is
 * reused. The SDK hands each intent back to onResp, which reports pay results over EventBus and
 * then closes the activity.
 */
package com.xys.groupsoc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xys.groupsoc.bean.WeiXinPayMessageEvent;
import com.xys.groupsoc.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Where the WeChat SDK delivers a payment's result: it is posted as WeiXinPayMessageEvent (0 paid,
 * else the WeChat error code) for the pay screens, whose orders the server still confirms.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXPayEntryActivity.class.getSimpleName();
    /** The app id PayProxy registers for WeChat pay. */
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same app id the SDK checks its incoming intents against.
        mApi = WXAPIFactory.createWXAPI(this, APP_ID);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent reflects the latest callback rather than the one
        // that created the activity.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.e(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Only pay responses are posted; responses of other types are just logged and the activity
        // closes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WeiXinPayMessageEvent(resp.errCode));
        }
        // Runs for every response, so the activity never stays open after its callback.
        finish();
    }
}

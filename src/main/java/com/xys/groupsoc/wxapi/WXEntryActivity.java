/*
 * An Activity that receives callbacks from the WeChat SDK. onCreate creates an IWXAPI for APP_ID
 * and passes the launching intent to handleIntent, which reports back through onReq or onResp.
 * Both handlers only log. onResp also closes the activity after logging the response's error code.
 */
package com.xys.groupsoc.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xys.groupsoc.util.LogUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mApi;
    private static final String TAG = WXEntryActivity.class.getSimpleName();
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // Needs mApi from the line above; the SDK calls this activity back as the event handler.
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.e(TAG, "onPayFinish, errCode = " + baseReq);
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.e(TAG, "onPayFinish, errCode = " + resp.errCode);
        int result = resp.errCode;
        finish();
    }
}

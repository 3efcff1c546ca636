/*
 * Starts a WeChat in-app payment in two steps. unifiedOrder posts the item name, fee, device info
 * and IP through HttpClient, and its processResponseOkData hands the response text to goToWXPay.
 * goToWXPay registers the app with the WeChat SDK, copies the signed order fields from that JSON
 * into a PayReq and sends it to the WeChat client. Each call builds its own HTTP client, API
 * handle and request, so no state is shared between calls.
 */
package com.xys.groupsoc.util.pay.weixin;

import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.WeiXinUnifiedOrderParam;
import com.xys.groupsoc.util.DeviceUtil;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付请求工具① 调用生成订单接口 --> 返回微信支付请求商品信息返回② 解析返回信息 --> 生成微信支付请求参数，发请求
 */
@Deprecated
public class WeiXinPayUtil {
	private static final String TAG = WeiXinPayUtil.class.getSimpleName();

	public WeiXinPayUtil() {
	}

	/**
	 * Builds the order request from the given name and fee, passed on as given, plus this device's
	 * info and IP address, both read from the application context.
	 */
	private void unifiedOrder(String name, String total_fee) {
		WeiXinUnifiedOrderParam parm = new WeiXinUnifiedOrderParam();
		parm.name = name;
		parm.total_fee = total_fee;
		parm.device_info = DeviceUtil.getDeviceInfo(MyApplication.getInstance().getApplicationContext());
		parm.ip = DeviceUtil.getIPAddress(MyApplication.getInstance().getApplicationContext());
		HttpClient httpClient = new HttpClient();
		httpClient.sendPost(parm, new ResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(String message) {
			}

			@Override
			public void processResponseOkData() {
				// data is taken from the response handler, not from this method; it must be the
				// order JSON that goToWXPay parses.
				goToWXPay(data);
			}

			@Override
			public void onComplete() {
			}
		});
	}

	// 解析订单信息，去往微信支付
	public void goToWXPay(String data) {
		String APP_ID = "YOUR_WECHAT_APP_ID";
		// The API handle is created and registered with the same app id on every call, before any
		// request is sent.
		IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance().getApplicationContext(), APP_ID);
		api.registerApp(APP_ID);
		PayReq req = new PayReq();
		try {
			// Each getString throws if its key is absent, so the first missing key ends parsing;
			// the exception is only printed, and the request is still logged and sent with the
			// fields set so far.
			JSONObject json = new JSONObject(data);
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
		Log.e(TAG, "req:" + new Gson().toJson(req));
		api.sendReq(req);
	}
}

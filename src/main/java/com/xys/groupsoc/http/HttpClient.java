/*
 * Sends API requests and delivers the results to a `ResponseHandler`. Each request is wrapped in
 * an envelope with request number, timestamp, device info, user id and token when logged in, an
 * MD5 sign and the channel. The envelope is serialized to JSON, AES-encrypted and posted to `req`.
 * `sendPost` builds an Observable whose subscription calls `post`, and Retrofit's callback then
 * drives the observer that forwards to the handler.
 */
package com.xys.groupsoc.http;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.bmob.v3.helper.GsonUtil;

import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.common.BaseHttp;
import com.xys.groupsoc.http.parm.IAPIParams;
import com.xys.groupsoc.http.parm.RequestBaseParm;
import com.xys.groupsoc.http.parm.ResponseBaseData;
import com.xys.groupsoc.util.AesEncodeUtil;
import com.xys.groupsoc.util.DeviceUtil;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.MD5Util;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.UserUtil;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class HttpClient implements BaseHttp {
    private static final String TAG;

    static {
        TAG = HttpClient.class.getSimpleName();
    }

    /**
     * Code in the response body, not the HTTP status, that marks success.
     */
    static final int ResponseCodeSuccess = 200;//服务器返回成功的码
    /**
     * Body code that makes `ResponseHandler` show the expired-login dialog.
     */
    static final int TokenExpiredError = -12;//服务器返回的登录失败码

    /**
     * Builds the encrypted envelope string. The body becomes `requestData`, and its
     * `getTranCode()` is reused as `requestNo`.
     */
    private String getCommonEncrypt(IAPIParams body){
        RequestBaseParm baseData = new RequestBaseParm();
        baseData.requestData = body;
        baseData.requestNo = body.getTranCode();
        baseData.requestTimestamp = System.currentTimeMillis();
        baseData.deviceInfo = DeviceUtil.getDeviceInfo(MyApplication.getInstance().getApplicationContext());
        // When logged out, `userId` and `token` stay unset, so neither goes into the JSON or the
        // user-id part of the sign.
        if(UserUtil.isLoginEd()){
            baseData.userId = UserUtil.getUser().getId();
            baseData.token  = UserUtil.getToken();
        }
        // The sign is computed before `channel` is set, and it covers only the fields read in
        // `getHttpDataSign`.
        baseData.sign = getHttpDataSign(baseData);
        baseData.channel = ResourcesUtil.getString(com.xys.groupsoc.R.string.app_channel);
        String head = GsonUtil.toJson(baseData);
        // Logs the plaintext JSON before encryption.
        LogUtil.e(TAG, "request:"+head);
        return AesEncodeUtil.encrypt(head);
    }

    /**
     * The parts are concatenated in a fixed order. A null token becomes the text "null" under Java
     * string concatenation. For example, requestNo "A", timestamp 1000, token null and deviceInfo
     * "d" give "A1000nulld" before hashing.
     */
    private String getHttpDataSign(RequestBaseParm body){
        String signStr = body.requestNo + body.requestTimestamp + body.token+body.deviceInfo;
        // The user id is appended only when it is non-empty.
        signStr = !TextUtils.isEmpty(body.userId) ? signStr+body.userId : signStr;
        return MD5Util.getMD5(signStr);
    }

    @Override
    public void post(final IAPIParams body, final Observer<? super ResponseBaseData> observer, List<MultipartBody.Part> file) {
        String head = getCommonEncrypt(body);

        // A new Retrofit service, and with it a new OkHttp client, is created for every request.
        APIService service = ServiceGenerator.createService(APIService.class);

        Call<ResponseBaseData> call;

        // With file parts, the encrypted envelope travels as the multipart field `requestData`.
        // Without them, the encrypted string itself is the body.
        if(file != null){//请求带文件。
            Map<String,String> data = new HashMap<>();
            data.put("requestData",head);
            call = service.requestHasFileBody(file,data);
        }else {
            call = service.requestBody(head);
        }

            // Runs asynchronously, and the observer is called from Retrofit's callback.
            call.enqueue(new Callback<ResponseBaseData>() {
                @Override
                public void onResponse(Call<ResponseBaseData> call, Response<ResponseBaseData> response) {
                    LogUtil.e(TAG, "onResponse  requestNo:" + body.getTranCode() + "  data:==========" + response.body());
                    // A missing body becomes an error that carries the HTTP status code. A body is
                    // passed on even when its own `code` is not 200, so that case is left to
                    // `ResponseHandler`.
                    if(response.body()!=null){
                        observer.onNext(response.body());
                    }else{
                        observer.onError(new Throwable("服务器内部错误："+response.code()));
                    }
                    // Both branches end with `onComplete`, so a handler sees either `onSuccess` or
                    // `onFailure` followed by `onComplete`.
                    observer.onComplete();
                }

                @Override
                public void onFailure(Call<ResponseBaseData> call, Throwable t) {
                    LogUtil.e(TAG, "onFailure:" + t.toString());
                    observer.onError(t);
                    // Network failures also finish with `onComplete` after `onError`.
                    observer.onComplete();
                }
            });
    }

    @SuppressLint("CheckResult")
    public void sendPost(final IAPIParams params, final ResponseHandler handler) {
        sendPost(params,handler,null);
    }

    @SuppressLint("CheckResult")
    public void sendPost(final IAPIParams params, final ResponseHandler handler, List<MultipartBody.Part> file) {
        // Subscribing starts the HTTP call first and then calls `handler.onStart()`.
        io.reactivex.Observable<ResponseBaseData> observable = new io.reactivex.Observable<ResponseBaseData>(){

            @Override
            protected void subscribeActual(Observer<? super ResponseBaseData> observer) {
                post(params,observer,file);
                if(handler != null){
                    handler.onStart();
                }
            }
        };

        Observer<ResponseBaseData> s = new Observer<ResponseBaseData>() {

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                LogUtil.e(TAG, "onSubscribe");
            }

            @Override
            public void onNext(ResponseBaseData response) {
                if (handler != null) {
                    handler.onSuccess(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (handler != null) {
                    String msg = e.getMessage();
                    // Timeouts are replaced by a fixed readable message. Other errors pass on
                    // their own message, which may be null.
                    msg = e instanceof SocketTimeoutException ? "请求超时，请检查网络是否顺畅" : msg;
                    handler.onFailure(msg);
                }
            }

            @Override
            public void onComplete() {
                if (handler != null) {
                    handler.onComplete();
                }
            }

        };
        observable.subscribeOn(Schedulers.io());
        observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // Subscribing to `observable` is what sends the request.
        observable.subscribe(s);
    }

}

/*
 * Base callback for responses from `HttpClient`. `onSuccess` stores the envelope and checks its
 * `code`. On 200 it re-serializes `data` to JSON and calls `processResponseOkData`, and subclasses
 * then read it with `getEntity`. The expired-token code shows a dialog and logs out, and any other
 * code toasts the server's `errorDec`. The optional `onStart`, `onFailure` and `onComplete` hooks
 * are no-ops unless overridden.
 */
package com.xys.groupsoc.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.http.parm.ResponseBaseData;
import com.xys.groupsoc.ui.activity.SplashActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.JsonUtil;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UserUtil;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

public abstract class ResponseHandler<T> {
    private static final String TAG;

    static {
        TAG = ResponseHandler.class.getSimpleName();
    }

    private Context context;

    public ResponseHandler() {
    }

    public ResponseHandler(Context context) {
        this.context = context;
    }

    /**
     * Called only for code 200, after `data` and `response` are set.
     */
    public abstract void processResponseOkData();

    public void onStart(){}

    public void onFailure(String msg){}

    public void onComplete(){}

    /**
     * JSON text of `response.data`. It is assigned only when that data is non-null, so otherwise
     * it keeps its previous value, which is null on first use.
     */
    public String data;
    public ResponseBaseData response;

    /**
     * Package-private because only `HttpClient`'s observer calls it.
     */
    void onSuccess(ResponseBaseData response) {
        this.response = response;
        // Exceptions thrown here, including from `processResponseOkData`, are logged and
        // swallowed, so callers are not told about them.
        try {
            if (response.code == HttpClient.ResponseCodeSuccess) {
                if(response.data != null)
                    this.data = new Gson().toJson(response.data);
                processResponseOkData();
            } else if (response.code == HttpClient.TokenExpiredError) {
                showTokenExpiredErrorDialog(response.errorDec);
            } else {
                if(!TextUtils.isEmpty(response.errorDec)) {
                    ToastUtil.showToast(response.errorDec);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "异常:" + e.toString());
        }
    }

    /**
     * Parses `data` with the given type token. `data` must already hold the 200 response's JSON.
     */
    protected T getEntity(TypeToken<T> normalType) {
        T entity = JsonUtil.jsonResult(data, normalType);
        return entity;
    }

    /**
     * 显示 token过期，重新登录的对话框
     */
    private void showTokenExpiredErrorDialog(final String msg){
        // An empty message skips everything: no toast, no dialog and no logout.
        if(!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
            final Activity curRunningActivity = MyApplication.getInstance().getCurRunningActivity();
            if(curRunningActivity instanceof SplashActivity) {//闪屏页不显示提示过期

            } else {//非闪屏页，并且是已经登录的状态，则提示
                // The dialog and logout happen only if still logged in, so repeated expired
                // responses after logout only toast.
                if(UserUtil.isLoginEd()) {
                    ChooseAlertDialogUtil.showTipDialog(curRunningActivity, msg, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IntentUtils.showActivity(curRunningActivity, LoginActivity.class);
                        }
                    });
                    // Logout runs immediately after the dialog is shown, not when the user taps
                    // the button.
                    UserUtil.loginOut();//退出
                }

            }
        }
    }

}

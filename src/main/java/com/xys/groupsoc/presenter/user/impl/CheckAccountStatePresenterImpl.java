/*
 * Refreshes the logged-in user's account state from the server. When the server also sends anomaly
 * details, it shows them in a dialog on the activity currently in front. Nothing is sent when no
 * user is logged in. Failures are left to the default response handler, since onFailure is not
 * overridden.
 */
package com.xys.groupsoc.presenter.user.impl;

import android.app.Activity;

import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.AccountUnnormal;
import com.xys.groupsoc.http.entity.UserAccountResult;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.presenter.user.ICheckAccountStatePresenter;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.CommonUtil;
import com.xys.groupsoc.util.UserUtil;

import com.google.gson.reflect.TypeToken;

public class CheckAccountStatePresenterImpl implements ICheckAccountStatePresenter {
    @Override
    public void checkAccountState() {
        if (!UserUtil.isLoginEd()) {
            return;
        }

        EmptyParam param = new EmptyParam("CODE0120");
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<UserAccountResult>() {

            @Override
            public void processResponseOkData() {
                UserAccountResult result = getEntity(new TypeToken<UserAccountResult>() {
                });
                if (result != null) {
                    //拿到最新的账号状态，更新本地存的User。
                    int newAccountState = result.accountState;
                    int oldAccountState = UserUtil.getUser().getAccountstate();
                    // Saves only when the state changed, so a returned state equal to the stored
                    // one leaves local storage untouched.
                    if (newAccountState != oldAccountState) {
                        User newUser = UserUtil.getUser();
                        newUser.setAccountstate(newAccountState);
                        UserUtil.saveUserToLocal(newUser);
                    }

                    //当前页面在运行时，弹窗提示账号异常信息。
                    Activity curRunningActivity = MyApplication.getInstance().getCurRunningActivity();
                    // The activity is looked up when the response arrives, not when the check
                    // started. The dialog therefore goes to whatever screen is current at that
                    // moment, and none is shown if that activity is not running.
                    if (CommonUtil.isActivityRunning(curRunningActivity) && result.accountUnnormal != null) {
                        // The dialog shows only when the server returned anomaly details for the account.
                        AccountUnnormal unnormalBean = result.accountUnnormal;
                        String title = unnormalBean.getTitle();
                        String content = unnormalBean.getContent();
                        ChooseAlertDialogUtil.showTipDialog(curRunningActivity, title, content, "知道了", null, null);
                    }
                }
            }

        });
    }
}

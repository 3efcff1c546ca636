/*
 * Posts a letter to a user and drives the screen through IBaseVIew callbacks. On success it shows
 * a toast, then a success dialog whose button finishes the activity, and records an analytics
 * event through MobclickAgent.
 */
package com.xys.groupsoc.presenter.letter.impl;

import android.app.Activity;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.SendLetterParam;
import com.xys.groupsoc.presenter.letter.ISendLetterPresenter;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;

/**
 * 发送信件
 */
public class SendLetterPresenterImpl implements ISendLetterPresenter {

    private IBaseVIew iBaseVIew;

    /**
     * Needed for the success dialog, the finish call and the analytics event, none of which the
     * view interface offers.
     */
    private Activity activity;

    public SendLetterPresenterImpl(IBaseVIew iBaseVIew, Activity activity) {
        this.iBaseVIew = iBaseVIew;
        this.activity = activity;
    }

    @Override
    public void sendLetter(String userId, String letterTitle, String letterText) {
        SendLetterParam param = new SendLetterParam();
        param.text = letterText;
        param.title = letterTitle;
        param.receiveUserId = userId;
        HttpClient client = new HttpClient();
        client.sendPost(param, new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                iBaseVIew.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iBaseVIew.hideProgress();
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                // The server's message is shown after a fixed failure prefix.
                iBaseVIew.showToast("发送失败：" + errorMsg);
            }

            @Override
            public void processResponseOkData() {
                iBaseVIew.showToast("信件发送成功");
                // The toast above still runs, but a finishing or destroyed activity gets no dialog
                // and no analytics event, because this return comes first.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                ChooseAlertDialogUtil dialog = new ChooseAlertDialogUtil(activity);
                dialog.showSendSuccessAlertDialog("信件发送成功",
                        "你的信件已经由飞鸽寄出，期待对方的回信吧~",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The activity closes only from the dialog button, not right after
                                // the send succeeds.
                                activity.finish();
                            }
                        });
                // 统计信件发送量
                MobclickAgent.onEvent(activity, "120");
            }
        });
    }
}

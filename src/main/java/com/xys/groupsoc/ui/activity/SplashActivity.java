/*
 * Launch screen that decides between two paths on a stored privacy-consent flag. With consent
 * already stored, it copies the ad switch from the cached Apk into ConfigUtil and asks for a
 * user-info refresh. It also starts a one-second background wait that opens MainActivity, unless
 * the splash has already closed or an ad is marked as loaded. Without consent, it shows the
 * agreement dialog, and the dialog's confirm button stores consent and opens MainActivity.
 */
package com.xys.groupsoc.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.mob.MobSDK;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Apk;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.global.ConfigUtil;
import com.xys.groupsoc.util.ApkUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.SPUtil;
import com.xys.groupsoc.util.UserUtil;

public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Set when the timer hands off to MainActivity, so the timer's check does not navigate a
     * second time.
     */
    private boolean mIsSplashClosed = false;

    /**
     * Read by the timer thread; while true, the timer does not open MainActivity.
     */
    private boolean mAdLoadSuccess = false;


    /**
     * ButterKnife fills this through SplashActivity_ViewBinding, so the field cannot be private.
     */
    @BindView(R.id.splash_ad_container)
    ViewGroup splash_ad_container;





    /**
     * 跳转到首页
     */
    private void jumpToNextPage() {
        // finish() removes the splash from the back stack, so pressing Back in MainActivity does
        // not return here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        // The same key literal is written in showAgreeDialog; both places must use the same string
        // or consent will be asked on every launch.
        boolean isAllowAgreePrivacy = SPUtil.getBooleanValueFromSP("SPKEY_isAllowUseAgreePrivacy");
        if (isAllowAgreePrivacy) {
            Apk apk = ApkUtil.getApkFromSP();
            if (apk != null) {
                // ConfigUtil's flag is overwritten only when a cached Apk exists; otherwise it
                // keeps its current value.
                ConfigUtil.isADOpen_XiaoMi = apk.isShowXiaoMiAd();
            }

            long sleepTime = 1000;
            LogUtil.e(TAG, "sleepTime:" + sleepTime);
            // The wait runs off the main thread so the splash stays drawn without blocking the UI;
            // an interrupt only cuts the wait short and still reaches the check below.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LogUtil.e(TAG, "sleepTime:睡眠时间到");
                    // Both flags must be false to navigate; marking closed first stops a later
                    // check from jumping again.
                    if (!mIsSplashClosed && !mAdLoadSuccess) {
                        mIsSplashClosed = true;
                        jumpToNextPage();
                    }
                }
            }.start();
            // This runs at the same time as the timer and is not awaited, so MainActivity can open
            // before the refresh finishes.
            UserUtil.updateUserInfoFromServer();
        } else {
            showAgreeDialog();
        }
    }

    /**
     * 显示同意协议弹窗
     */
    private void showAgreeDialog() {
        new ChooseAlertDialogUtil(SplashActivity.this).showPrivacyAgreementAlertDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored before navigating, so the next launch takes the timer path
                // instead of the dialog.
                SPUtil.putBooleanValueToSP("SPKEY_isAllowUseAgreePrivacy", true);
                // Reports the user's grant to MobSDK once the agreement is accepted.
                MobSDK.submitPolicyGrantResult(true, null);
                jumpToNextPage();
            }
        });
    }

    @Override
    protected void initView() {
        // Hides the status bar for the splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setHeadViewDisable();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}

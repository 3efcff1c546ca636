/*
 * Starts third-party services in order from one Activity: UMConfigure, the HuanXinImUtil login,
 * ApkUtil's update check, and then a SecVerify pre-check whose asynchronous result is stored
 * through CacheUtil.
 */
package com.xys.groupsoc.util;

import android.app.Activity;

import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.umeng.commonsdk.UMConfigure;

/**
 * 首页打开时（已同意隐私协议）初始化的第三方SDK
 */
public class InitSDKUtil {

    public void initThirdSDK(Activity activity) {
        // 友盟：appkey、渠道取自 manifest 的 UMENG_APPKEY、UMENG_CHANNEL
        UMConfigure.init(activity.getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
        // 环信：登录当前用户
        HuanXinImUtil.initHuanXinData();
        // Bmob：获取最新的apk配置，有新版本时提示更新
        ApkUtil.getInstance().checkUpdate(activity);
        // 秒验：预取号，记录本机是否支持一键登录（登录页据此打开一键登录页）
        SecVerify.preVerify(new PreVerifyCallback() {
            // Both callbacks overwrite the stored flag, so it reflects the most recent pre-check.
            @Override
            public void onComplete() {
                CacheUtil.saveIsSupportOneKeyMobileLogin(true);
            }

            @Override
            public void onFailure(VerifyException e) {
                CacheUtil.saveIsSupportOneKeyMobileLogin(false);
            }
        });
    }
}

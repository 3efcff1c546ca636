/*
 * Starts a ShareSDK login for the requested platform and turns its callbacks into view calls. On
 * success it passes the platform's stored user id and user name to onGetOpenIdSuccess. Errors and
 * cancellation both go to onGetOpenIdFail with a message. Only the WeiXin case does anything, and
 * it attaches a listener to the platform before the request is made so that the result can be
 * delivered.
 */
package com.xys.groupsoc.presenter.other.impl;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.xys.groupsoc.bean.AuthorizeType;
import com.xys.groupsoc.presenter.other.IThirdPlatformAuthorizePresenter;
import com.xys.groupsoc.ui.view.other.IThirdPlatformAuthorizeView;
import com.xys.groupsoc.util.LogUtil;

import java.util.HashMap;

public class ThirdPlatformAuthorizePresenterImpl implements IThirdPlatformAuthorizePresenter {

    private static final String TAG = "ThirdPlatformAuthorizePresenterImpl";
    private IThirdPlatformAuthorizeView iThirdPlatformAuthorizeView;

    public ThirdPlatformAuthorizePresenterImpl(IThirdPlatformAuthorizeView iThirdPlatformAuthorizeView) {
        this.iThirdPlatformAuthorizeView = iThirdPlatformAuthorizeView;
    }

    @Override
    public void goToAuthorize(AuthorizeType authorizeType) {
        // A null authorizeType throws NullPointerException here, since a switch on an enum
        // dereferences it.
        switch (authorizeType) {
            case WeiXin: {
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                weChat.SSOSetting(false); //这里设置为false表示使用SSO授权方式
                LogUtil.e(TAG, "去授权:" + weChat.getName());
                // The listener has to be set before the request below is sent, because the result
                // reaches the view only through these callbacks.
                weChat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtil.e(TAG, "授权成功onComplete:" + hashMap);
                        // Id and name are read from the platform's local store rather than from
                        // the hashMap, which is only logged.
                        String userId = platform.getDb().getUserId();
                        String nickname = platform.getDb().getUserName();
                        LogUtil.e(TAG, "userId:" + userId + ",userName:" + nickname);
                        iThirdPlatformAuthorizeView.onGetOpenIdSuccess(userId, nickname);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LogUtil.e(TAG, "onError:" + throwable.toString());
                        // The throwable's text follows a fixed prefix, so the view receives a
                        // single message string.
                        iThirdPlatformAuthorizeView.onGetOpenIdFail("授权失败：" + throwable.toString());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtil.e(TAG, "onCancel:" + platform);
                        // Cancellation uses the same failure callback as errors, so the view can
                        // tell them apart only by the message text.
                        iThirdPlatformAuthorizeView.onGetOpenIdFail("取消授权");
                    }
                });

                //请求授权并获取用户信息
                weChat.showUser(null);
                break;
            }

            // Any other AuthorizeType is ignored: no request is made and the view gets no
            // callback.
            default:
                break;
        }
    }
}

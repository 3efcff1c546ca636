/*
 * Connects the logged-in user to the Hyphenate chat server, using the user id as both username and
 * password. A boolean stored through SPUtil under "isRegisterHuanXinIm" plus the id decides
 * whether to log in directly or create the account first; creation runs on a background thread and
 * then logs in. Also opens the chat screen and sends text messages that carry the sender's
 * nickname and icon.
 */
package com.xys.groupsoc.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.IMUserInfo;
import com.hyphenate.easeui.utils.IM;
import com.hyphenate.exceptions.HyphenateException;
import com.xys.groupsoc.ui.activity.hxim.IMChatActivity;

public class HuanXinImUtil {
    private static final Class TAG = HuanXinImUtil.class;

    public static void initHuanXinData() {
        if (UserUtil.isLoginEd()) {
            String userName = UserUtil.getUser().getId();
            String pwd = userName;
            boolean isRegisterHuanXinIm = SPUtil.getBooleanValueFromSP("isRegisterHuanXinIm" + userName);
            if (isRegisterHuanXinIm) {
                //环信登录
                loginHuanXin(userName, pwd);
            } else {
                //注册环信用户
                registerHuanXinUser(userName, pwd);
            }
        }
    }

    public static void loginHuanXin(final String username, final String pwd) {
        LogUtil.e(TAG, "loginHuanXin:" + username);
        EMClient.getInstance().login(username, pwd, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded only after login succeeds, so they belong to
                // the user just logged in.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtil.e(TAG, "登录聊天服务器成功！");

            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // Failure is only logged: there is no retry, and the registration flag is left as
                // it was.
                LogUtil.e(TAG, "登录聊天服务器失败！" + message + ", " + code);
            }

        });
    }

    public static void openChat(Context mContext,IMUserInfo user) {

        // The user info is saved before the screen starts, because the intent carries only the
        // username, in the "userId" extra.
        IM.userUtil().saveIMUserInfo(user);

        Intent intent = new Intent(mContext, IMChatActivity.class);
        intent.putExtra("userId", user.getUsername());
        mContext.startActivity(intent);
    }

    private static void registerHuanXinUser(final String userName, final String pwd) {
        // createAccount is a blocking network call in the Hyphenate SDK, so it runs on a new
        // thread rather than the caller's.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    LogUtil.e(TAG, "createAccount");
                    EMClient.getInstance().createAccount(userName, pwd);
                    // The flag is set only after creation succeeds, so later initHuanXinData calls
                    // go straight to login.
                    SPUtil.putBooleanValueToSP("isRegisterHuanXinIm" + userName, true);
                    loginHuanXin(userName, pwd);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "e:" + e.getMessage() + " " + e.getDescription());
                    LogUtil.e(TAG, "e:" + e.getErrorCode());
                    // 203: 用户已存在，视为已注册
                    if (e.getErrorCode() == 203) {
                        // Any other error code leaves the flag false, so the next initHuanXinData
                        // call tries to register again.
                        SPUtil.putBooleanValueToSP("isRegisterHuanXinIm" + userName, true);
                        loginHuanXin(userName, pwd);
                    }
                }
            }
        }.start();
    }

    public static void sendMessage(String content, String user) {
        EMMessage message = EMMessage.createTxtSendMessage(content, user);
        // The "name" and "icon" attributes travel with the message, so the receiver can show the
        // sender without looking them up.
        message.setAttribute("name", UserUtil.getUser().getNickname());
        message.setAttribute("icon", UrlUtil.getWholeImageUrl(UserUtil.getUser().getIconurl()));
        EMClient.getInstance().chatManager().sendMessage(message);
        EMClient.getInstance().chatManager().setMessageListened(message);


    }

}

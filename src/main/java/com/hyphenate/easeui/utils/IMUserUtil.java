/*
 * Keeps user profiles as Gson JSON in SPUtil's key-value store: each profile sits under its own
 * username, and the current user's sits under the fixed key curUserSPKey. It also holds the image
 * prefix that ExtendMsgUtil adds to relative icon paths. Friend requests are sent on a background
 * thread, with a toast reporting the outcome.
 */
package com.hyphenate.easeui.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.IMUserInfo;
import com.hyphenate.exceptions.HyphenateException;

import com.google.gson.Gson;

public class IMUserUtil {
    public static IMUserUtil userUtil;
    public static String FILE_IMAGE_URL;
    private String curUserSPKey = "curUserSPKey";
    private long unreadCount;

    protected static IMUserUtil getInstance() {
        if (userUtil == null) {
            userUtil = new IMUserUtil();
        }
        return userUtil;
    }

    /**
     * Must run before ExtendMsgUtil.getHeadimgurl expands relative icons, since it reads this
     * static field.
     */
    public void init(String imageUrl) {
        IMUserUtil.FILE_IMAGE_URL = imageUrl;
    }

    public void clearSP() {
        SPUtil.clearAllSPData();
    }

    public void saveIMUserInfo(IMUserInfo imUserInfo) {
        if (imUserInfo != null) {
            Gson gson = new Gson();
            String s = gson.toJson(imUserInfo);
            SPUtil.putStringValueToSP(imUserInfo.getUsername(), s);
        }
    }

    /**
     * Any parse failure, such as a JSON syntax error, yields null instead of an exception.
     */
    public IMUserInfo getIMUserInfoFromJson(String json) {
        IMUserInfo userInfo;
        try {
            Gson gson = new Gson();
            userInfo = gson.fromJson(json, IMUserInfo.class);
        } catch (Exception e) {
            userInfo = null;
        }
        return userInfo;
    }


    public void saveCurrentIMUserInfo(IMUserInfo imUserInfo) {
        if (imUserInfo != null) {
            Gson gson = new Gson();
            String s = gson.toJson(imUserInfo);
            SPUtil.putStringValueToSP(curUserSPKey, s);
        } else {
            // Writing "" for null makes getCurrentIMUserInfo return null, because getIMUserInfo
            // skips empty strings.
            SPUtil.putStringValueToSP(curUserSPKey, "");
        }

    }

    public IMUserInfo getIMUserInfo(String username) {
        IMUserInfo imUserInfo = null;
        String imUserInfoStr = SPUtil.getStringValueFromSP(username);
        if (!TextUtils.isEmpty(imUserInfoStr)) {
            Gson gson = new Gson();
            imUserInfo = gson.fromJson(imUserInfoStr, IMUserInfo.class);
        }
        return imUserInfo;
    }

    public IMUserInfo getCurrentIMUserInfo() {
        return getIMUserInfo(curUserSPKey);
    }

    /**
     * 添加好友
     */
    public void addFriendApply(final String otherUsername, final String msg) {

        // addContact runs on a new thread, so the caller isn't held up while the request is sent.
        new Thread() {
            public void run() {
                super.run();
                try {
                    EMClient.getInstance().contactManager().addContact(otherUsername, msg);
                    // A Toast needs a Looper on the thread that creates it, so one is prepared
                    // here. loop() then keeps this thread running to process the toast's messages.
                    Looper.prepare();
                    Toast.makeText(EaseUI.getInstance().getContext(), "发送好友请求成功", Toast.LENGTH_SHORT).show();
                    Looper.loop();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    Looper.prepare();
                    Toast.makeText(EaseUI.getInstance().getContext(), "发送好友请求失败：" + e.getDescription(), Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }
        }.start();
    }
}

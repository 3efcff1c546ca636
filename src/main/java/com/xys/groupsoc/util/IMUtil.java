/*
 * Sets up the Hyphenate SDK and EaseUI and turns friend-request broadcasts into notifications.
 * initHuanXInSDK applies the options, initialises both libraries, registers the broadcast receiver
 * and adds a connection listener. The receiver maps status codes to notifications and looks up the
 * friend's nickname locally, or else from the server through a "CODE0010" user-info post. The
 * context kept by initOnContactInvitedDeclinedListener is later used by showInvitedChangeTips, so
 * that method must run first.
 */
package com.xys.groupsoc.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.IMUserInfo;
import com.hyphenate.easeui.utils.IM;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.UserInfoParm;

/**
 * 环信聊天工具类
 */
public class IMUtil {
    private static final Class TAG = IMUtil.class;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static IMUtil imUtil;
    /**
     * Set by initOnContactInvitedDeclinedListener and used to post notifications; it is null until
     * then.
     */
    private Context context;
    public static final boolean isHuanxinIMOpen = true;

    public static IMUtil getInstance() {
        if (imUtil == null) {
            imUtil = new IMUtil();
        }
        return imUtil;
    }

    public static boolean isCurUserHaveIMUUID() {
        IMUserInfo info = IM.userUtil().getCurrentIMUserInfo();
        // True only when current info exists and has a non-empty username.
        boolean result = (info != null && !TextUtils.isEmpty(info.getUsername()));
        return result;


    }

    private void showInvitedChangeTips(String username, String stateDesc) {
        IMUserInfo info = IM.userUtil().getIMUserInfo(username);
        // Falls back to a server lookup when there is no cached info or the cached nickname is
        // empty.
        if (info == null || TextUtils.isEmpty(info.getNickname())) {
            getUserInfoAndShowTips(context, username, stateDesc);

        } else {
            String tips = info.getNickname() + stateDesc + "了你的好友请求";
            NotificationUtil.show(context, "收到消息", tips);
        }
    }

    public void getUserInfoAndShowTips(final Context mContext, final String userName, final String stateDesc) {
        // The chat user name is the user's id: the nickname comes from the server.
        UserInfoParm parm = new UserInfoParm("CODE0010");
        parm.userid = userName;
        new HttpClient().sendPost(parm, new ResponseHandler<User>() {
            @Override
            public void processResponseOkData() {
                User user = getEntity(new TypeToken<User>() {
                });
                // When no user can be read from the response, no notification is shown.
                if (user != null) {
                    NotificationUtil.show(mContext, "收到消息", UserUtil.getNickname(user) + stateDesc + "了你的好友请求");
                }
            }
        });
    }

    public void initHuanXInSDK(Context context) {
        EMOptions options = new EMOptions();
        // 默认添加好友时，对方需要验证同意，可以关闭验证
        options.setAcceptInvitationAlways(true);
        options.setAutoTransferMessageAttachments(true);
//        自动下载缩略图设置
        options.setAutoDownloadThumbnail(true);
        // This overrides the true set above; the later value is the one passed to init, so
        // invitations are not accepted automatically.
        options.setAcceptInvitationAlways(false);

        // EMClient is initialised before EaseUI and before any listener is added, so both use the
        // same options.
        EMClient.getInstance().init(context, options);
//在做打包混淆时，关闭debug模式，避免消耗不必要的资源
        EMClient.getInstance().setDebugMode(true);
        EaseUI.getInstance().init(context, options);
        IM.init(UrlUtil.BASE_IMAGE_URL);
        initOnContactInvitedDeclinedListener(context);
        //注册连接监听
        EMClient.getInstance().addConnectionListener(new IMConnectionListener());
    }

    public void initOnContactInvitedDeclinedListener(Context context) {
        this.context = context;
        final IntentFilter callIntentFilter = new IntentFilter(IM.msgListenerUtil().ACTION_FRIENDRQUESTCALLBACK);
        // Each call registers another receiver and none is unregistered here, so calling it twice
        // delivers each broadcast to two receivers.
        context.registerReceiver(new ContactInvitedDeclinedReceiver(), callIntentFilter);

    }

    class ContactInvitedDeclinedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context mContext, Intent intent) {

            String userName = intent.getStringExtra(IM.msgListenerUtil().USERNAME);
            // A missing status defaults to -1 and reaches the else branch, which returns without
            // notifying.
            int handleStatus = intent.getIntExtra(IM.msgListenerUtil().HANDLESTATUS, -1);
            LogUtil.e(TAG, "onReceive:" + userName + " " + handleStatus);
            // 1: 同意, 2: 拒绝, 3: 申请加好友
            if (handleStatus == 1) {

                showInvitedChangeTips(userName, "同意");
            } else if (handleStatus == 2) {
                showInvitedChangeTips(userName, "拒绝");
            } else if (handleStatus == 3) {
                // Status 3 shows the raw username, which is the user id, with no nickname lookup.
                NotificationUtil.show(mContext, "收到消息", userName + "申请加你为好友");
            } else {
                return;
            }
        }
    }

    private class IMConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(int error) {
            if (error == EMError.USER_REMOVED) {
            } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                try {
                    // Looper.prepare gives this callback thread a message loop, which a toast on a
                    // thread without one needs. Looper.loop then blocks the thread, so the toast
                    // and logout must come before it. An exception, including one from preparing a
                    // thread that already has a looper, is only printed.
                    Looper.prepare();
                    // 显示帐号在其他设备登陆
                    ToastUtil.showToast( "该账号在其他设备登陆，您已被迫下线!");
                    UserUtil.loginOut();
                    Looper.loop();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}

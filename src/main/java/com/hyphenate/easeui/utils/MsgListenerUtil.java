package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.db.InviteMessgeDao;
import com.hyphenate.easeui.model.ApplyResaonNew;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.model.InviteMessage;
import com.hyphenate.easeui.receiver.CallReceiver;

import com.google.gson.Gson;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MsgListenerUtil {
    private static final String TAG = MsgListenerUtil.class.getSimpleName();

    private static MsgListenerUtil _instance = null;

    private final Object _lockObj = new Object();
    private Context appContext;
    private int unreadMsgsCount = -1;
    private int unreadInvitMsgsCount = -1;

    private CallReceiver callReceiver;
    private InviteMessgeDao inviteMessgeDao;

    public final int handleStatusAccept = 1;// 接收
    public final int handleStatusRefuse = 2;// 拒绝
    public final int handleStatusRequest = 3;// 收到申请
    public String ACTION_FRIENDRQUESTCALLBACK = "ACTION_FRIENDRQUESTCALLBACK";
    public String USERNAME = "USERNAME";
    public String HANDLESTATUS = "HANDLESTATUS";

    /**
     * 记录是否已经初始化
     */
    boolean isGroupAndContactListenerRegisted;

    private Set<IMNofityfAndMessageListener> _mapping = new HashSet<IMNofityfAndMessageListener>();

    private void addCallListener() {
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
        }

        appContext.registerReceiver(callReceiver, callFilter);
    }

    protected static MsgListenerUtil getInstance() {
        if (_instance == null) {
            _instance = new MsgListenerUtil();
        }
        return _instance;
    }

    private void initDbDao() {
        inviteMessgeDao = InviteMessgeDao.getInstance();
    }

    private void notifyFriendRequestState(final String username, final int handleStatus) {
        Intent registrationFailure = new Intent(ACTION_FRIENDRQUESTCALLBACK);
        registrationFailure.putExtra(USERNAME, username);
        registrationFailure.putExtra(HANDLESTATUS, handleStatus);
        appContext.sendBroadcast(registrationFailure);
    }

    private void notifyInviteReceived(InviteMessage invite) {
        synchronized (_lockObj) {
            unreadMsgsCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
            unreadInvitMsgsCount = InviteMessgeDao.getInstance().getUnreadMessagesCount();

            long alllen = unreadMsgsCount + unreadInvitMsgsCount;
            Iterator<IMNofityfAndMessageListener> iter = _mapping.iterator();

            while (iter.hasNext()) {
                IMNofityfAndMessageListener listener = iter.next();
                listener.onInviteReceived(unreadInvitMsgsCount, alllen, invite);
            }
        }
    }

    private void notifyMessageReceived() {
        synchronized (_lockObj) {
            unreadMsgsCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
            unreadInvitMsgsCount = InviteMessgeDao.getInstance().getUnreadMessagesCount();

            long alllen = unreadMsgsCount + unreadInvitMsgsCount;
            Iterator<IMNofityfAndMessageListener> iter = _mapping.iterator();

            while (iter.hasNext()) {
                IMNofityfAndMessageListener listener = iter.next();
                listener.onMessageReceived(unreadMsgsCount, alllen);
            }
        }
    }

    private void notifyNewInviteMessage(InviteMessage invite) {
        Log.i(TAG, "notifyNewInviteMessage:");
        if (inviteMessgeDao == null) {
            inviteMessgeDao = InviteMessgeDao.getInstance();
        }
        inviteMessgeDao.saveMessage(invite);
        int t = inviteMessgeDao.getUnreadMessagesCount();
        if (t == 0) {
            inviteMessgeDao.saveUnreadMessageCount(1);
        } else {
            List<InviteMessage> msgList = inviteMessgeDao.getMessagesList();
            int msgCount = t + 1;
            if (msgCount <= msgList.size()) {
                inviteMessgeDao.saveUnreadMessageCount(msgCount);
            }
        }
        getNotifier().vibrateAndPlayTone(null);
        notifyInviteReceived(invite);
        invite.getFrom();
        if (invite.getApplyResaon() != null
                && !TextUtils.isEmpty(invite.getApplyResaon().getTitle())) {
            invite.getApplyResaon().getTitle();
        }
    }

    public void addMessageListener() {
        EMMessageListener messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                Log.i(TAG, "onMessageReceived:" + messages);
                Log.i(TAG, "onMessageReceived date:" + new Date(messages.get(0).getMsgTime()));
                for (EMMessage message : messages) {
                    EaseUI.getInstance().getNotifier().onNewMsg(message);
                }
                notifyMessageReceived();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                notifyMessageReceived();
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
                notifyMessageReceived();
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };

        EMClient.getInstance().chatManager().addMessageListener(messageListener);

    }

    public EaseNotifier getNotifier() {
        return EaseUI.getInstance().getNotifier();
    }

    public int getUnreadInvitMsgsCount() {
        return unreadInvitMsgsCount;
    }

    public int getUnreadMsgsCount() {
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

    public void init() {
        appContext = EaseUI.getInstance().getContext();
        initDbDao();
        registerGroupAndContactListener();
        addMessageListener();
        initUnreadMsgCount();

        addCallListener();
    }

    public void initUnreadMsgCount() {
        unreadMsgsCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        unreadInvitMsgsCount = InviteMessgeDao.getInstance().getUnreadMessagesCount();
    }

    public void registerGroupAndContactListener() {
        if (!isGroupAndContactListenerRegisted) {
            EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
            isGroupAndContactListenerRegisted = true;
        }
    }

    public void registerObserver(IMNofityfAndMessageListener listener) {
        synchronized (_lockObj) {
            _mapping.add(listener);
        }
    }

    public void removeObserver(IMNofityfAndMessageListener listener) {
        synchronized (_lockObj) {
            _mapping.remove(listener);
        }
    }

    public void setUnreadInvitMsgsCount(int unreadInvitMsgsCount) {
        this.unreadInvitMsgsCount = unreadInvitMsgsCount;
    }

    public void setUnreadMsgsCount(int unreadMsgsCount) {
        this.unreadMsgsCount = unreadMsgsCount;
    }

    public class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(String username) {
        }

        @Override
        public void onContactDeleted(String username) {
        }

        @Override
        public void onContactInvited(String username, String reason) {
            Log.i(TAG, "onContactInvited:" + username + "," + reason);

            List<InviteMessage> messagesList = inviteMessgeDao.getMessagesList();
            for (InviteMessage inviteMessage : messagesList) {
                if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username)) {
                    inviteMessgeDao.deleteMessage(username);
                }
            }
            // 自己封装的javabean
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setReason(reason);
            try {
                ApplyResaonNew applyReason = new Gson().fromJson(reason, ApplyResaonNew.class);
                if (applyReason != null) {
                    msg.setApplyResaon(applyReason);
                    msg.setReason(applyReason.getMsg());
                }
            } catch (Exception e) {

            }
            msg.setStatus(InviteMessage.InviteMessageStatus.BEINVITEED);
            notifyNewInviteMessage(msg);
        }

        @Override
        public void onFriendRequestAccepted(String username) {
            Log.i(TAG, "onFriendRequestAccepted:" + username);
            notifyFriendRequestState(username, handleStatusAccept);
            List<InviteMessage> messagesList = inviteMessgeDao.getMessagesList();
            for (InviteMessage inviteMessage : messagesList) {
                if (inviteMessage.getFrom().equals(username)) {
                    return;
                }
            }
            // 自己封装的javabean
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setStatus(InviteMessage.InviteMessageStatus.BEAGREED);
            notifyNewInviteMessage(msg);
        }

        @Override
        public void onFriendRequestDeclined(String username) {
            notifyFriendRequestState(username, handleStatusRefuse);
            Log.i(TAG, "onFriendRequestDeclined:" + username);
            List<InviteMessage> messagesList = inviteMessgeDao.getMessagesList();
            for (InviteMessage inviteMessage : messagesList) {
                if (inviteMessage.getFrom().equals(username)) {
                    return;
                }
            }
            // 自己封装的javabean
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setStatus(InviteMessage.InviteMessageStatus.BEREFUSED);
            notifyNewInviteMessage(msg);
        }

    }

    public interface IMNofityfAndMessageListener {
        public void onMessageReceived(int unreadmsgcount, long len);

        public void onInviteReceived(int unreadinvitemsgcount, long len, InviteMessage msg);

    }
}

// Stand-in for the Hyphenate chat SDK's client. Accounts are kept locally (in SharedPreferences
// once init has given a context, in memory before), login and logout only set the current user,
// and the managers work on an in-process store. init is a new app process: the store starts empty
// and the message and connection listeners of an earlier process are dropped.
// Callbacks of login run on the caller's thread. deliverLoginOnAnotherDevice is this stand-in's
// entry point for the server's kick-out (for tests, or anything that plays the server).
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final String ACCOUNTS_PREFS = "hyphenate_accounts";
    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMCallManager callManager = new EMCallManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final Map<String, String> memoryAccounts = new HashMap<>();
    private Context context;
    private EMOptions options = new EMOptions();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
        currentUser = null;
        connectionListeners.clear();
        chatManager.clear();
        contactManager.clear();
    }

    /**
     * Ignored here, whereas the SDK turns its debug logging on or off.
     */
    public void setDebugMode(boolean debugMode) {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public synchronized void createAccount(String username, String pwd) throws HyphenateException {
        if (TextUtils.isEmpty(username)) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "invalid user name");
        }
        if (password(username) != null) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exists");
        }
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(username, pwd == null ? "" : pwd).apply();
        } else {
            memoryAccounts.put(username, pwd == null ? "" : pwd);
        }
    }

    public void login(String username, String pwd, EMCallBack callback) {
        int error = EMError.EM_NO_ERROR;
        String description = null;
        synchronized (this) {
            String stored = password(username);
            if (currentUser != null) {
                error = EMError.USER_ALREADY_LOGIN;
                description = "already logged in as " + currentUser;
            } else if (stored == null) {
                error = EMError.USER_NOT_FOUND;
                description = "user not found";
            } else if (!stored.equals(pwd == null ? "" : pwd)) {
                error = EMError.USER_AUTHENTICATION_FAILED;
                description = "wrong password";
            } else {
                currentUser = username;
            }
        }
        if (error != EMError.EM_NO_ERROR) {
            callback.onError(error, description);
            return;
        }
        callback.onSuccess();
        // Listeners run on the caller's thread right after onSuccess, with no network step
        // between; the SDK calls connection listeners from its own thread once the server
        // connection is up.
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    /**
     * unbindToken is ignored and the result is always EM_NO_ERROR, whereas the SDK unbinds the
     * push token when asked and can report a failure.
     */
    public int logout(boolean unbindToken) {
        currentUser = null;
        return EMError.EM_NO_ERROR;
    }

    /**
     * Entry point (see the header): the current user has logged in on another device. This one is
     * logged out and the connection listeners hear it on the SDK's own thread, as the SDK tells them.
     */
    public void deliverLoginOnAnotherDevice() {
        currentUser = null;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
                }
            }
        }, "hyphenate-connection");
        thread.setDaemon(true);
        thread.start();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    synchronized EMOptions getOptions() {
        return options;
    }

    /** Listeners hear the store on the main thread: at once when already on it, else posted. */
    static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private String password(String username) {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getString(username, null) : memoryAccounts.get(username);
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(ACCOUNTS_PREFS, Context.MODE_PRIVATE);
    }
}

// Stand-in for ShareSDK's Platform (QQ, WeChat, Weibo sign-in). No sign-in service is reachable
// from this build: no platform client counts as installed, and showUser ends in onError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

    private static final int ACTION_USER_INFO = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether the platform's own app is there to sign in with: never, here. */
    public boolean isClientValid() {
        return false;
    }

    /**
     * The flag is ignored in this stub; in ShareSDK, passing true turns off sign-in through the
     * platform's installed app.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Asks for the user's profile; answers onError on the main thread, as sign-in cannot be reached. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_USER_INFO,
                        new Throwable(name + " sign-in service is not available"));
            }
        });
    }
}

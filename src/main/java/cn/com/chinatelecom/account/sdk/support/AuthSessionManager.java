/*
 * Keeps one process-wide transition configuration and auth listener in static fields behind a
 * lazily created singleton, and uses them to open and close AuthActivity. startAuthActivity
 * launches the activity and then applies the configured start animations; finishAuthActivity
 * closes the current instance and applies the finish animations. reset clears both settings, so
 * later launches and closes use the default transitions until a configuration is set again.
 */
package cn.com.chinatelecom.account.sdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.chinatelecom.account.api.AccountSdk;
import cn.com.chinatelecom.account.sdk.AuthListener;
import cn.com.chinatelecom.account.sdk.TransitionConfig;
import cn.com.chinatelecom.account.sdk.ui.AuthActivity;

public class AuthSessionManager {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AuthSessionManager instance;
    /**
     * Static, so the value is shared by every caller; the getters, setters and reset all lock on
     * the class object.
     */
    private static TransitionConfig transitionConfig;
    private static AuthListener authListener;

    public static AuthSessionManager getInstance() {
        if (instance == null) {
            synchronized (AuthSessionManager.class) {
                if (instance == null) {
                    instance = new AuthSessionManager();
                }
            }
        }
        return instance;
    }

    public TransitionConfig getTransitionConfig() {
        synchronized (AuthSessionManager.class) {
            return transitionConfig;
        }
    }

    public void setTransitionConfig(TransitionConfig config) {
        synchronized (AuthSessionManager.class) {
            transitionConfig = config;
        }
    }

    public void setAuthListener(AuthListener listener) {
        synchronized (AuthSessionManager.class) {
            authListener = listener;
        }
    }

    public AuthListener getAuthListener() {
        synchronized (AuthSessionManager.class) {
            return authListener;
        }
    }

    /**
     * A static synchronized method locks the same class monitor as the accessors, so reset cannot
     * interleave with a get or set.
     */
    public static synchronized void reset() {
        transitionConfig = null;
        authListener = null;
    }

    public void finishAuthActivity() {
        AuthActivity activity = AuthActivity.getCurrentInstance();
        if (activity != null) {
            activity.closeAuthPage();
            // overridePendingTransition acts on the transition just requested, so it must follow
            // closeAuthPage; with no config or the exit animation disabled, the default transition
            // runs.
            if (transitionConfig != null && transitionConfig.isExitAnimationEnabled()) {
                activity.overridePendingTransition(transitionConfig.getFinishEnterAnim(), transitionConfig.getFinishExitAnim());
            }
        }
    }

    public void startAuthActivity(Context context) {

        // Returns without launching when AccountSdk reports the context unusable.
        if (AccountSdk.isContextUnavailable(context)) {
            return;
        }

        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), AuthActivity.class.getName());
        // A non-Activity context has no task to start into, so Android requires NEW_TASK for the
        // launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        if (transitionConfig != null && transitionConfig.isEnterAnimationEnabled()) {
            // Only an Activity can override its transition, so for other contexts the start
            // animations are skipped even when enabled.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(transitionConfig.getStartEnterAnim(),
                        transitionConfig.getStartExitAnim());
            }
        }
    }
}

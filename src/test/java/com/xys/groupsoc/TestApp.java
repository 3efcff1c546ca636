/*
 * Runs as the application for every Robolectric test. onCreate clears the static state that
 * earlier tests leave in the same JVM. It then starts BackendServer and writes that server's
 * address into the "apk" preference before MyApplication.onCreate runs. afterTest stops the
 * server, drains the main looper and closes leftover windows. The static helpers let a test drive
 * the app's requests in a blocking way: post sends through HttpClient, then await idles the main
 * looper until the handler reports completion. login and every post use whatever session UserUtil
 * holds at that moment.
 */
package com.xys.groupsoc;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.IAPIParams;
import com.xys.groupsoc.http.parm.LoginParm;
import com.xys.groupsoc.util.ClickUtils;
import com.xys.groupsoc.util.JsonUtil;
import com.xys.groupsoc.util.UserUtil;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.smssdk.SMSSDK;
import okhttp3.MultipartBody;

/**
 * The tests' application, made anew for each test: before the app starts, it starts the backend
 * stand-in on loopback (a fresh store for each test) and saves the app's own setting, the "apk"
 * record, with its address, so no request goes to a fixed address. Also the tests' helpers for
 * logging in, sending the app's requests and waiting on them.
 */
public class TestApp extends MyApplication implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        // as in a new process: no SMS handlers of earlier tests' screens, no recent tap remembered
        ReflectionHelpers.<List<?>>getStaticField(SMSSDK.class, "handlers").clear();
        // ClickUtils keeps its last tap time in a static field, which outlives a test. Without
        // this reset, the first tap of a test could be dropped as too soon after the previous
        // test's last tap.
        forgetLastTap();
        try {
            // Whatever URL comes back is used as is. baseH5Url is built by appending "h5/"
            // straight onto it.
            String url = BackendServer.start(0);
            // commit writes synchronously, so the entry is already stored when super.onCreate runs
            // below.
            getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                    .putString("apk", "{\"baseUrl\":\"" + url + "\",\"baseH5Url\":\"" + url + "h5/\"}")
                    .commit();
        } catch (Exception e) {
            // A server that cannot start fails the test's setup at once, instead of letting
            // requests go to a stale address.
            throw new RuntimeException(e);
        }
        // Runs last, so the app starts with the address just saved.
        super.onCreate();
    }

    /**
     * Required by TestLifecycleApplication; nothing is needed before a test.
     */
    @Override
    public void beforeTest(Method method) {
    }

    /**
     * Required by TestLifecycleApplication; nothing is needed here either.
     */
    @Override
    public void prepareTest(Object test) {
    }

    /**
     * The test's leftover work (replies still on their way, the screens' own threads) ends within
     * the test: the server stops and the main looper runs until nothing new arrives for a while.
     * Then the test's windows close, so work that still comes later lays nothing out.
     */
    @Override
    public void afterTest(Method method) {
        BackendServer.stop();
        // Caps the drain at three seconds, so a screen that keeps posting work cannot hang the
        // suite.
        long end = System.currentTimeMillis() + 3000;
        int quiet = 0;
        // Stops after three idle checks in a row, about 150 ms of quiet. For example, a late reply
        // that lands on the second check resets quiet to 0, and counting starts again.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
        // Copies the list first, because removeView changes the live window list while it is being
        // walked.
        for (View window : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
            WindowManagerGlobal.getInstance().removeView(window, true);
        }
    }

    /** Runs the main looper until the condition holds (the app's requests are answered on it). */
    public static void await(BooleanSupplier condition) {
        // Ten seconds in total. fail throws, so the loop never runs past the deadline.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before each check. Replies from network threads are posted to the main looper
            // and only take effect once it runs.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                // Gives the HTTP threads time to answer before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for a while. */
    public static void runFor(long millis) {
        long until = System.currentTimeMillis() + millis;
        // The wait always lasts at least millis. Because it goes through await, anything over ten
        // seconds fails: runFor(15000) times out after about 10 s.
        await(() -> System.currentTimeMillis() > until);
    }

    /**
     * Logs in with a phone (the server makes the user on first login) and keeps the session as the
     * app does. Whoever was logged in is logged out first, as the app does (which also drops the
     * saved wallet, invite code and counts).
     */
    public static User login(String phone) {
        // Logging out first means no token or counts from the previous user leak into the new
        // login.
        UserUtil.loginOut();
        LoginParm parm = new LoginParm();
        parm.phone = phone;
        // Every login in the tests sends this same code.
        parm.code = "1234";
        // post has already asserted success, so this parses only an accepted reply's data into a
        // User.
        User user = JsonUtil.jsonResult(post(parm), new TypeToken<User>() {});
        UserUtil.saveUserToLocal(user);
        UserUtil.saveToken(user.getToken());
        // Returns what UserUtil reads back, which is the object later screens will see.
        return UserUtil.getUser();
    }

    /** Sends a request with the app's client as the saved session and waits; returns the reply's data (JSON, or null). */
    public static String post(IAPIParams param) {
        return post(param, null);
    }

    /** The same with files, as the app sends pictures (a multipart request, even with none). */
    public static String post(IAPIParams param, List<MultipartBody.Part> files) {
        // One-element arrays let the anonymous handler set flags that the lambdas below read,
        // since captured locals must be effectively final.
        final boolean[] ok = {false};
        final boolean[] done = {false};
        ResponseHandler<Object> reply = new ResponseHandler<Object>() {
            @Override
            public void processResponseOkData() {
                ok[0] = true;
            }

            @Override
            public void onComplete() {
                // The wait keys on onComplete, not on success. A refused request still ends the
                // wait, and the assertion then reports the server's errorDec.
                done[0] = true;
            }
        };
        // The request goes as whichever user UserUtil currently holds, so callers switch sessions
        // before posting.
        new HttpClient().sendPost(param, reply, files);
        await(() -> done[0]);
        assertTrue("refused: " + (reply.response == null ? "no reply" : reply.response.errorDec), ok[0]);
        return reply.data;
    }

    /** Pulls a refresh layout down: it calls its listener once the spinner is out. */
    public static void pull(SwipeRefreshLayout layout) {
        // Calls the stored listener straight away, skipping the drag and the spinner animation.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    /** The app drops taps within a second of the last one; tests tap faster than people. */
    public static void forgetLastTap() {
        // Zero makes the next tap look far more than a second after the last one.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
    }
}

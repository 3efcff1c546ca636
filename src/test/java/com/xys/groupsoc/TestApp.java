package com.xys.groupsoc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.LoginParm;
import com.xys.groupsoc.util.UserUtil;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The tests' application: before the app starts, it starts the backend stand-in on loopback (a fresh
 * store for each test) and saves the app's own setting, the "apk" record, with its address, so no
 * request goes to a fixed address. Also the tests' helpers for waiting on the app's requests.
 */
public class TestApp extends MyApplication {

    @Override
    public void onCreate() {
        try {
            String url = BackendServer.start(0);
            getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                    .putString("apk", "{\"baseUrl\":\"" + url + "\",\"baseH5Url\":\"" + url + "h5/\"}")
                    .commit();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }

    /** Runs the main looper until the condition holds (the app's requests are answered on it). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in with a phone (the server makes the user on first login) and keeps the session as the app does. */
    public static User login(String phone) {
        LoginParm parm = new LoginParm();
        parm.phone = phone;
        parm.code = "1234";
        final boolean[] done = {false};
        new HttpClient().sendPost(parm, new ResponseHandler<User>() {
            @Override
            public void processResponseOkData() {
                User user = getEntity(new TypeToken<User>() {});
                UserUtil.saveUserToLocal(user);
                UserUtil.saveToken(user.getToken());
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return UserUtil.getUser();
    }
}

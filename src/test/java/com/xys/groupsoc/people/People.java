package com.xys.groupsoc.people;

import static com.xys.groupsoc.TestApp.await;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.IAPIParams;
import com.xys.groupsoc.util.UserUtil;

/** Setup shared by the people tests: users made and changed through the app's own requests. */
final class People {

    /** Logs in with a phone and waits until the app holds that user (TestApp.login returns early when someone is logged in). */
    static User login(String phone) {
        String before = UserUtil.isLoginEd() ? UserUtil.getUser().getToken() : "";
        TestApp.login(phone);
        await(() -> phone.equals(UserUtil.getUser().getPhone()) && !before.equals(UserUtil.getUser().getToken()));
        return UserUtil.getUser();
    }

    /** Logs in and saves the profile (nickname, sex, birthday, "province city") as the edit screens do (CODE0009). */
    static User user(String phone, String nick, int sex, String birthday, String city) {
        User u = login(phone);
        u.setNickname(nick);
        u.setSex(sex);
        u.setBirthday(birthday);
        u.setLoc_province(city.split(" ")[0]);
        u.setLoc_city(city.split(" ")[1]);
        u.setCity(city);
        send(u);
        UserUtil.saveUserToLocal(u);
        return u;
    }

    /** Taps a button of an alert dialog and runs what it posts. */
    static void tap(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and runs what it posts (ButterKnife's listeners take one click until then). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a request as the logged-in user and waits for the reply; returns its data (JSON) or null. */
    static String send(IAPIParams param) {
        String[] out = {null};
        boolean[] done = {false};
        new HttpClient().sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                out[0] = data;
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return out[0];
    }
}

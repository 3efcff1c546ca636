/*
 * Helpers shared by the people tests. user makes or updates a user through the same login and
 * profile request the app sends, and leaves that user as the current session. nameAt reads the
 * name from one card of a list or grid.
 */
package com.xys.groupsoc.people;

import android.widget.AdapterView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.util.UserUtil;

/** Setup shared by the people tests: users made and changed through the app's own requests. */
final class People {

    /** Logs in and saves the profile (nickname, sex, birthday, "province city") as the edit screens do (CODE0009). */
    static User user(String phone, String nick, int sex, String birthday, String city) {
        User u = TestApp.login(phone);
        u.setNickname(nick);
        u.setSex(sex);
        u.setBirthday(birthday);
        // city must be exactly "province city" with one space. "北京市 北京市" splits into two equal
        // parts, while a value without a space makes the index 1 lookup throw.
        u.setLoc_province(city.split(" ")[0]);
        u.setLoc_city(city.split(" ")[1]);
        u.setCity(city);
        // The User itself is posted as the request's parameters, sent as the session just logged
        // in.
        TestApp.post(u);
        // Stores the edited profile, so later screens and posts see the new fields.
        UserUtil.saveUserToLocal(u);
        return u;
    }

    /** The name on a user card of a list or grid. */
    static String nameAt(AdapterView<?> list, int i) {
        return ((TextView) Screens.row(list, i).findViewById(R.id.iv_findlove_name)).getText().toString();
    }
}

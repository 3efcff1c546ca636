/*
 * Checks the settings screen reached from the Me tab: what it shows when logged out, clearing the
 * cache, the links to suggestions and About, and the confirm dialogs for logging out and
 * cancelling the account. Each test starts from openSettings, which goes through main and the
 * settings icon as a user would. The chat client's current user and UserUtil's login state are
 * both checked, to show the session changes on both sides.
 */
package com.xys.groupsoc.ui.activity;

import static com.xys.groupsoc.Screens.answerDialog;
import static com.xys.groupsoc.Screens.page;
import static com.xys.groupsoc.Screens.started;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.ui.activity.user.SuggestSelectActivity;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Settings, opened from the Me tab's settings icon, and About. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Starts the app, goes to the Me tab, taps the settings icon and opens what it started. */
    private static SettingActivity openSettings() {
        // Tab index 4 is the Me tab, whose header holds the settings icon.
        MainActivity main = Screens.main(4);
        main.findViewById(R.id.iv_base_setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent the icon started must target SettingActivity, and the screen is then built
        // from that same intent.
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void opensLoggedOutClearsTheCacheAndLeadsToHelpAndAbout() throws Exception {
        SettingActivity settings = openSettings();
        assertEquals("设置", settings.getTv_base_centerText().getText().toString());
        // No login was made, so the log-out entry is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_setting_logout).getVisibility());

        // Writing 4096 zero bytes into the app cache directory gives the cache size something to
        // count.
        File cached = new File(settings.getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // The size is shown when settings opens, so the screen is reopened after the file is
        // written.
        settings.finish();
        settings = openSettings();
        TextView size = settings.findViewById(R.id.tv_setting_cachesize);
        assertNotEquals("0.0B", size.getText().toString());
        settings.findViewById(R.id.rl_setting_clearcache).performClick();
        // The clear-cache row deletes the file and resets the shown size to "0.0B" in the same
        // click.
        assertFalse(cached.exists());
        assertEquals("0.0B", size.getText().toString());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.rl_setting_suggest).performClick();
        assertEquals(SuggestSelectActivity.class.getName(), started(settings));

        // Check: logged out, cancelling the account asks to log in first
        settings.findViewById(R.id.rl_setting_accountcancel).performClick();
        // The dialog is confirmed; when logged out, this ends in the toast asking to log in first.
        answerDialog(true);
        assertEquals("登陆后才能注销账号哦", ShadowToast.getTextOfLatestToast());

        // About, and the company site from it
        settings.findViewById(R.id.rl_setting_about).performClick();
        Intent aboutIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutAsActivity.class.getName(), aboutIntent.getComponent().getClassName());
        AboutAsActivity about = Robolectric.buildActivity(AboutAsActivity.class, aboutIntent).setup().get();
        assertEquals("关于我们", about.getTv_base_centerText().getText().toString());
        ((ViewGroup) page(about)).getChildAt(0).performClick();
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), site.getComponent().getClassName());
        assertEquals("http://www.company.example", site.getStringExtra(H5BaseActivity.H5URL));
    }

    /** Log-out ends the session and the chat's, so the next user joins the chat as themselves. */
    @Test
    public void logOutEndsTheSessionAndTheChat() {
        String first = TestApp.login("13800000041").getId();
        SettingActivity settings = openSettings();
        // The chat client logs in under the user id, which can happen after the screen is up,
        // hence the wait.
        await(() -> first.equals(EMClient.getInstance().getCurrentUser()));
        View logout = settings.findViewById(R.id.tv_setting_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        assertEquals("确定要退出登录吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Confirming logs out at once: the app session, the settings screen and the chat's current
        // user all end before the next assert.
        answerDialog(true);
        assertFalse(UserUtil.isLoginEd());
        assertTrue(settings.isFinishing());
        assertNull(EMClient.getInstance().getCurrentUser());

        String next = TestApp.login("13800000043").getId();
        // Main is started again with no tab given, and it joins the chat under the new user's id.
        Screens.main();
        await(() -> next.equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void cancellingTheAccountDeletesItOnTheServer() {
        User user = TestApp.login("13800000042");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_setting_accountcancel).performClick();
        // Cancelling asks for confirmation first, because the account cannot be restored
        // afterwards.
        assertEquals("注销后账号将无法恢复，确定要注销吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        answerDialog(true);
        // The deletion goes to the server, so the screen finishes only once the server answers.
        await(settings::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.isLoginEd());
        // the same phone now logs in as a new account
        assertNotEquals(user.getId(), TestApp.login("13800000042").getId());
    }
}

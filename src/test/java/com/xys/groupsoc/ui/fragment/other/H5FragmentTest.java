/*
 * Opens MainActivity on tab index 3 and calls the H5Fragment's bridge handlers through
 * Screens.call, which returns the handler's answer string or null. Each test checks one group of
 * handlers: user, location and version data, and screen launching. Others cover toasts, dialogs
 * and pull-to-refresh switches. Further tests cover reloading or closing web views registered by
 * URL, posting notifications for new messages, and the unread badge on the message tab. Registered
 * web views are shared across screens: a handler called from the tab can reload or finish a
 * separate H5Activity.
 */
package com.xys.groupsoc.ui.fragment.other;

import static com.xys.groupsoc.Screens.call;
import static com.xys.groupsoc.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonParser;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.ui.activity.H5Activity;
import com.xys.groupsoc.ui.activity.H5ActivityTest;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.util.SPUtil;
import com.xys.groupsoc.util.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The conversation tab (H5Fragment on H5BaseFragment, MainActivity's fourth tab) and its bridge handlers. */
@RunWith(RobolectricTestRunner.class)
public class H5FragmentTest {

    /**
     * Set by openTab; the checks on started activities and the finishing state read this instance.
     */
    private MainActivity main;

    /**
     * Index 3 selects the fourth tab; Screens.fragment then finds its H5Fragment.
     */
    private H5Fragment openTab() {
        main = Screens.main(3);
        return Screens.fragment(main, H5Fragment.class);
    }

    @Test
    public void tabLoadsTheUsersConversationsAndReloadsOnPull() {
        User user = TestApp.login("13800000021");
        H5Fragment tab = openTab();
        assertFalse(tab.isHidden());
        BridgeWebView web = tab.bridgeWebView;
        // The conversation page URL is built from LightIM_URL plus appKey and the logged-in user's
        // id, so it differs for each user.
        String url = UrlUtil.LightIM_URL + "page/ws/conversation.html?appKey=YOUR_APP_KEY&userId=" + user.getId();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(tab.swipeRefreshLayout.isRefreshing());
        // Page loads do not finish by themselves here; calling onPageFinished directly shows that
        // the refresh spinner stops at that point.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(tab.swipeRefreshLayout.isRefreshing());

        // A different URL is loaded first so that the later check proves the pull reloaded the
        // conversation page.
        web.loadUrl("about:blank");
        TestApp.pull(tab.swipeRefreshLayout);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the handlers are there again after the reload
        assertEquals(user.getId(), new JsonParser().parse(call(web, "getUserInfo", "")).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void tabPageGetsTheUserLocationAndVersionAndOpensScreens() {
        BridgeWebView web = openTab().bridgeWebView;
        // Check: logged out, login opens instead of an answer
        assertNull(call(web, "getUserInfo", ""));
        assertEquals(LoginActivity.class.getName(), started(main));
        User user = TestApp.login("13800000022");
        assertEquals("13800000022", new JsonParser().parse(call(web, "getUserInfo", "")).getAsJsonObject().get("phone").getAsString());

        // With no cached location the handler answers an empty JSON object; once locationString is
        // stored in SharedPreferences, its fields are passed through.
        assertEquals("{}", call(web, "getLocation", ""));
        SPUtil.putStringValueToSP("locationString", "{\"latitude\":30.5,\"longitude\":114.3,\"city\":\"武汉市\"}");
        assertEquals("武汉市", new JsonParser().parse(call(web, "getLocation", "")).getAsJsonObject().get("city").getAsString());
        assertEquals("official", new JsonParser().parse(call(web, "getApkVersion", "")).getAsJsonObject().get("channel").getAsString());

        // The user id passes through as a string extra named userid, unchanged.
        call(web, "goUserHomePage", "31");
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("31", home.getStringExtra("userid"));
        String chat = UrlUtil.getMessageUrl(user);
        // openWebView passes the given URL unchanged as the H5URL extra of a new H5Activity.
        call(web, "openWebView", chat);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(chat, page.getStringExtra(H5BaseActivity.H5URL));
    }

    @Test
    public void tabPageShowsToastsAndDialogsAndSwitchesPullToRefresh() {
        H5Fragment tab = openTab();
        BridgeWebView web = tab.bridgeWebView;
        call(web, "toast", "暂无新消息");
        assertEquals("暂无新消息", ShadowToast.getTextOfLatestToast());
        // Type 2 builds a two-button dialog with default labels; type 0 shows one button whose
        // label comes from the confirm field.
        call(web, "dialog", "{\"type\":2,\"message\":\"删除会话？\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除会话？", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Check: another type has one button
        call(web, "dialog", "{\"type\":0,\"message\":\"已删除\",\"confirm\":\"好的\"}");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("好的", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // The data "0" disables pulling, "1" enables it, and disableWebViewRefresh disables it
        // with no data.
        call(web, "setWebViewRefreshEnabled", "0");
        assertFalse(tab.swipeRefreshLayout.isEnabled());
        call(web, "setWebViewRefreshEnabled", "1");
        assertTrue(tab.swipeRefreshLayout.isEnabled());
        call(web, "disableWebViewRefresh", "");
        assertFalse(tab.swipeRefreshLayout.isEnabled());
    }

    @Test
    public void tabPageRefreshesAndClosesTheWebPagesItNamed() {
        H5Fragment tab = openTab();
        BridgeWebView web = tab.bridgeWebView;
        String tabUrl = shadowOf(web).getLastLoadedUrl();
        // Each web view registers itself under its own URL; refresh and close look up web views by
        // that key.
        call(web, "putWebViewActivity", tabUrl);
        String chatUrl = UrlUtil.LightIM_URL + "page/ws/message.html?toUserId=5";
        H5Activity chat = H5ActivityTest.open(chatUrl);
        call(chat.bridgeWebView, "putWebViewActivity", chatUrl);

        call(web, "refreshWebViewActivity", tabUrl);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Refreshing the chat URL reloads only the chat view; the tab's reload count stays at 1
        // from the earlier call.
        call(web, "refreshWebViewActivity", chatUrl);
        assertEquals(1, shadowOf(chat.bridgeWebView).getReloadInvocations());
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // The close data is a comma-separated list; an entry with no registered view is skipped,
        // and only the chat activity finishes.
        call(web, "closeWebViewActivity", "https://other.example/page.html," + chatUrl);
        assertTrue(chat.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void tabNotifiesNewMessages() {
        BridgeWebView web = openTab().bridgeWebView;
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The count is taken first because other notifications may already exist; only the
        // difference matters.
        int before = shadowOf(manager).size();
        // The notification id comes from the message id 41; the title comes from fromNickname
        // inside the nested extra JSON.
        call(web, "receiveNewLightImMsgObj", "{\"id\":41,\"fromUserId\":9,\"lastText\":\"周末有空吗\",\"extra\":\"{\\\"fromNickname\\\":\\\"Lin\\\"}\"}");
        Notification notification = shadowOf(manager).getNotification(41);
        assertEquals("Lin", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("周末有空吗", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification is expected to open MainActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Check: empty extra, no notification
        call(web, "receiveNewLightImMsgObj", "{\"id\":42,\"lastText\":\"hi\",\"extra\":\"\"}");
        // A message with an empty extra adds no notification, so the total grows by one only.
        assertEquals(before + 1, shadowOf(manager).size());
    }

    /** The page's unread count shows on the 消息 tab; 0 hides it. */
    @Test
    public void unreadCountShowsOnTheMessageTab() {
        BridgeWebView web = openTab().bridgeWebView;
        // The badge is reached by fixed child indexes in tfx_main_page's view tree, so any change
        // to the tab bar layout breaks this lookup.
        TextView badge = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tfx_main_page)).getChildAt(2)).getChildAt(3)).getChildAt(2);
        assertEquals(View.GONE, badge.getVisibility());
        call(web, "updateUnreadLightImMsgCount", "3");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        // Check: a count that is not a number changes nothing
        call(web, "updateUnreadLightImMsgCount", "-");
        // A non-numeric count leaves the badge text and visibility as they were; "0" hides the
        // badge.
        assertEquals("3", badge.getText().toString());
        call(web, "updateUnreadLightImMsgCount", "0");
        assertEquals(View.GONE, badge.getVisibility());
    }
}

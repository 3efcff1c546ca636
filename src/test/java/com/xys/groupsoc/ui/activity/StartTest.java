/*
 * Covers app start-up: the splash screen's consent dialog and delayed hand-off to the main screen,
 * what a start does with a saved user and server settings, and what MainActivity does on launch.
 * Each test sets stored state first, through SPUtil flags, logins or backend changes, then builds
 * the activity and awaits toasts, dialogs, started intents or cached values. Server-side changes
 * made while acting as another user are followed by a login back to the user under test before the
 * activity starts. Most logged-in tests call CacheUtil.putIsShowRequestPermissionDialog before
 * starting MainActivity; the permission test leaves it out and does see that dialog.
 */
package com.xys.groupsoc.ui.activity;

import static com.xys.groupsoc.Screens.fragment;
import static com.xys.groupsoc.TestApp.await;
import static com.xys.groupsoc.TestApp.login;
import static com.xys.groupsoc.TestApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.xys.groupsoc.PayFlow;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.parm.FrozenAccountParam;
import com.xys.groupsoc.http.parm.SendSuperLikeParam;
import com.xys.groupsoc.http.parm.SuperLikeOrLetterListParam;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.fragment.home.DynamicFragment;
import com.xys.groupsoc.util.ApkUtil;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.LocationUtil;
import com.xys.groupsoc.util.SPUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksForConsentThenOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing starts while the consent dialog is open.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        dialog.findViewById(R.id.okButton).performClick();

        // Accepting stores the consent flag before MainActivity is started.
        assertTrue(SPUtil.getBooleanValueFromSP("SPKEY_isAllowUseAgreePrivacy"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingConsentLeavesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();

        assertEquals("APP即将退出", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Refusing closes the splash without storing consent, so the next start asks again.
        assertFalse(SPUtil.getBooleanValueFromSP("SPKEY_isAllowUseAgreePrivacy"));
    }

    @Test
    public void consentDialogOpensTheAgreementAndThePolicy() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.tv_agree_useragreement).performClick();
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        dialog.findViewById(R.id.tv_agree_userprivacypolicy).performClick();
        Intent policy = shadowOf(splash).getNextStartedActivity();

        assertEquals(H5Activity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(BackendServer.baseUrl() + "h5/page/app/userAgreement-jycp.html", agreement.getStringExtra(H5BaseActivity.H5URL));
        assertEquals(BackendServer.baseUrl() + "h5/page/app/privacyPolicy-jycp.html", policy.getStringExtra(H5BaseActivity.H5URL));
        // Opening either page leaves the dialog showing, so consent can still be given afterwards.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void laterStartOpensMainAfterAboutASecondWithoutDialog() {
        // With consent already stored, no dialog appears and the splash starts MainActivity after
        // a delay.
        SPUtil.putBooleanValueToSP("SPKEY_isAllowUseAgreePrivacy", true);
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());

        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The wait is measured against real time, so the test takes at least one second.
        assertTrue(System.currentTimeMillis() - start >= 1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The first request after start goes to the saved apk address with the saved id and token. */
    @Test
    public void laterStartRefreshesTheSavedUserFromTheServer() {
        User saved = login("13800000001");
        assertFalse(saved.isSuperAdmin());
        // The admin flag is set on the server after login, so only a refresh during start can make
        // the local user an admin.
        BackendServer.setAdmin(saved.getId(), true);
        SPUtil.putBooleanValueToSP("SPKEY_isAllowUseAgreePrivacy", true);

        Robolectric.buildActivity(SplashActivity.class).setup();

        await(UserUtil::isSuperAdmin);
        assertEquals(saved.getId(), UserUtil.getUser().getId());
        // The saved base URL points at the local test server, so the refresh reaches the backend
        // that holds the flag.
        assertTrue(UrlUtil.BASE_URL.startsWith("http://127.0.0.1:"));
    }

    /** Set to the UAT servers, the start gives the chat pages the chat server's address too. */
    @Test
    public void uatStartGivesTheChatPagesTheirServer() {
        // Clearing the field makes init fill it again from the stored server type.
        UrlUtil.LightIM_URL = null; // as in a new process
        SPUtil.putStringValueToSP("serverType", "uat");
        UrlUtil.init(RuntimeEnvironment.getApplication());
        ApkUtil.initServiceUrl();
        assertTrue(UrlUtil.getConversationUrl().startsWith("https://im.messaging.example/LightIMWeb/"));
    }

    @Test
    public void mainShowsFiveTabsAndATabLoadsWhenChosen() {
        MainActivity main = Screens.main();
        DynamicFragment dynamics = fragment(main, DynamicFragment.class);
        assertNotNull(dynamics);
        // The dynamics fragment exists from start but stays hidden, and its pager has no adapter
        // until its tab is chosen.
        assertTrue(dynamics.isHidden());
        ViewPager pager = dynamics.getView().findViewById(R.id.vp_top_fragment);
        assertNull(pager.getAdapter());

        // The tab bar is child 2 of the main page view and holds five tabs; child 2 of the bar
        // opens the dynamics fragment.
        ViewGroup tabBar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tfx_main_page)).getChildAt(2);
        assertEquals(5, tabBar.getChildCount());
        tabBar.getChildAt(2).performClick();

        assertFalse(dynamics.isHidden());
        // Choosing the tab both shows the fragment and gives its pager an adapter with 3 pages.
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only shows a toast; the second press, with no other step between
        // them, finishes the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /** The permission explanation comes once; notices are fetched; a logged-out start sends no account check. */
    @Test
    public void homeStartUpAsksForPermissionsOnceAndFetchesNotices() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件想要申请以下权限", shadowOf(ask).getTitle().toString());
        // Choosing the negative button does not stop the start, and the public notices, 2 entries
        // here, are still fetched and cached.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> CacheUtil.getPublicNoticeList() != null);
        assertEquals(2, CacheUtil.getPublicNoticeList().size());

        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // After the second start the latest dialog is still the first one, so the explanation was
        // not shown again.
        assertEquals(ask, ShadowAlertDialog.getLatestAlertDialog());
        // A logged-out start shows no login-request toast.
        assertFalse(ShadowToast.showedToast("请先登录"));
    }

    /** A logged-in start checks the account; a banned account is told so and saved as abnormal. */
    @Test
    public void homeStartUpShowsABannedAccountItsState() {
        User admin = login("13800000009");
        BackendServer.setAdmin(admin.getId(), true);
        User me = login("13800000001");
        // The admin bans the user while acting as the admin; the banned user then logs back in
        // before the start.
        login("13800000009");
        FrozenAccountParam ban = new FrozenAccountParam();
        ban.otherUserId = me.getId();
        ban.frozenType = 1;
        post(ban);
        login("13800000001");
        CacheUtil.putIsShowRequestPermissionDialog();

        Robolectric.buildActivity(MainActivity.class).setup();

        // The account state saved locally becomes the abnormal value once the start-up check
        // returns.
        await(() -> UserUtil.getUser().getAccountstate() == UserUtil.AccountState.Unnormal.value);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账号已被封禁", shadowOf(tip).getTitle().toString());
        assertEquals("知道了", tip.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    /** An unread 爆灯 pops up at start; OK opens the sender's page and it is not shown again. */
    @Test
    public void receivedExplosionLightIsShownOnceAndOpensTheSender() {
        User me = login("13800000001");
        // The sender is the one who buys coins and sends the light, so the cost falls on them.
        User sender = login("13800000002");
        PayFlow.buyCoins();
        SendSuperLikeParam light = new SendSuperLikeParam();
        light.receiveUserId = me.getId();
        light.isExplosionLight = true;
        post(light);
        // The receiver logs back in so the start-up check sees the unread light.
        login("13800000001");
        CacheUtil.putIsShowRequestPermissionDialog();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Other dialogs can appear first, so the wait is for one containing the sender's nickname
        // view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_superlike_nickname) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.okButton).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(sender.getId(), next.getStringExtra("userid"));
        SuperLikeOrLetterListParam unread = new SuperLikeOrLetterListParam("CODE0053");
        unread.isread = 0;
        // An empty list of unread items shows the light was marked read and will not pop up again.
        await(() -> "[]".equals(post(unread)));
    }

    /** The device's fix is cached at start and uploaded for the logged-in user. */
    @Test
    public void startUploadsTheDeviceLocation() {
        User me = login("13800000001");
        CacheUtil.putIsShowRequestPermissionDialog();
        Application app = RuntimeEnvironment.getApplication();
        // Permission, an enabled provider and a simulated fix are all set up before the start so
        // that a location is ready at launch.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.93);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);

        Robolectric.buildActivity(MainActivity.class).setup();

        await(() -> LocationUtil.getInstance().getGPSCacheLocation() != null);
        assertEquals(22.54, LocationUtil.getInstance().getGPSCacheLocation().getLatitude(), 1e-6);
        // The backend stores the upload under "_lat" and "_lng" on the user's record.
        await(() -> BackendServer.user(me.getId()).has("_lat"));
        assertEquals(113.93, BackendServer.user(me.getId()).get("_lng").getAsDouble(), 1e-6);
    }

    /** A reply of -12 logs the user out and offers the login page; on the splash it only toasts. */
    @Test
    public void expiredTokenLogsOutAndOffersLogin() {
        login("13800000001");
        String stale = UserUtil.getToken();
        // Logging in again issues a new token, so saving the earlier one gives the app an expired
        // token.
        login("13800000001");
        UserUtil.saveToken(stale);
        SPUtil.putBooleanValueToSP("SPKEY_isAllowUseAgreePrivacy", true);
        CacheUtil.putIsShowRequestPermissionDialog();

        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // On the splash the expired reply only shows a toast and leaves the user logged in.
        assertTrue(UserUtil.isLoginEd());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // In MainActivity the same reply logs the user out and opens a dialog whose positive
        // button leads to the login screen.
        assertFalse(UserUtil.isLoginEd());
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已过期，请重新登录", shadowOf(tip).getMessage().toString());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so that the login start posted by the button has run before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks H5Activity, the web page screen, under Robolectric: the address and title it loads, how
 * refresh, back and header options follow the page, and what each bridge handler that page script
 * can call does. Handlers are reached through Screens.call, whose return the tests treat as the
 * handler's answer, null when none came. Where the answer arrives later, a raw bridge message with
 * a callbackId goes through receiveFromPage, and the answer is read afterwards with
 * Screens.answer. Many handlers read shared app state set up first: the logged-in user, SPUtil
 * values and the saved Apk record. Tests reach into public members such as bridgeWebView and
 * swipeRefreshLayout rather than the page script.
 */
package com.xys.groupsoc.ui.activity;

import static com.xys.groupsoc.Screens.answer;
import static com.xys.groupsoc.Screens.call;
import static com.xys.groupsoc.Screens.started;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xys.groupsoc.PayFlow;
import com.xys.groupsoc.R;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.Apk;
import com.xys.groupsoc.bean.ImMessageEvent;
import com.xys.groupsoc.bean.MultShareParam;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.ui.activity.coin.BuyCoinActivity;
import com.xys.groupsoc.ui.activity.dynamic.AddDynamicsActivity;
import com.xys.groupsoc.ui.activity.user.AccountAuthorizedActivity;
import com.xys.groupsoc.ui.activity.user.EditUserPhoneActivity;
import com.xys.groupsoc.ui.activity.user.IdCardOCRVerifyActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.util.ApkUtil;
import com.xys.groupsoc.util.SPUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import com.yanzhenjie.permission.PermissionActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The in-app web page (H5Activity on H5BaseActivity): the URL it loads and the bridge handlers a page calls. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    /**
     * Builds a fully set-up H5Activity whose only extra is the address, so any title is left to
     * the page itself.
     */
    public static H5Activity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra(H5BaseActivity.H5URL, url);
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    /**
     * Page paths are relative to UrlUtil.BASE_H5_URL.
     */
    private static String h5(String page) {
        return UrlUtil.BASE_H5_URL + page;
    }

    @Test
    public void loadsThePageAndBackGoesThroughItsHistory() {
        String url = h5("page/app/help/help-list.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra(H5BaseActivity.H5URL, url).putExtra(H5BaseActivity.H5TITLE, "帮助");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        BridgeWebView web = page.bridgeWebView;
        ShadowWebView shadow = shadowOf(web);
        // The activity loads the H5URL extra exactly as given, and the H5TITLE extra fills the
        // header.
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals("帮助", page.getTv_base_centerText().getText().toString());
        // The refresh spinner shows from the start of the load until onPageFinished clears it.
        assertTrue(page.swipeRefreshLayout.isRefreshing());

        shadow.getWebViewClient().onPageFinished(web, url);
        assertFalse(page.swipeRefreshLayout.isRefreshing());
        // A title reported by the page does not replace one given in the intent.
        shadow.getWebChromeClient().onReceivedTitle(web, "页面标题");
        assertEquals("帮助", page.getTv_base_centerText().getText().toString());

        // pull to refresh loads the address again
        web.loadUrl("about:blank");
        TestApp.pull(page.swipeRefreshLayout);
        assertEquals(url, shadow.getLastLoadedUrl());

        // Check: with history, back goes back instead of closing
        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory(h5("page/app/help/help-detail.html"));
        // With two history entries, the back key calls goBack once instead of finishing.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());

        // a page that asks to close on return closes even with history
        shadow.pushEntryToHistory(url);
        // The returnCloseWebView=true query on the finished page's address makes the header's back
        // icon finish the activity without going back, so the goBack count stays at 1.
        shadow.getWebViewClient().onPageFinished(web, url + "?returnCloseWebView=true");
        page.getIv_base_leftimage().performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageWithoutATitleShowsItsOwnAndCanHideTheHeader() {
        String url = h5("page/app/about-us.html?showAndroidTitle=false");
        H5Activity page = open(url);
        BridgeWebView web = page.bridgeWebView;
        // No H5TITLE extra was given, so the page's own title fills the header.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "关于");
        assertEquals("关于", page.getTv_base_centerText().getText().toString());
        // The showAndroidTitle=false query hides the header once the page finishes.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, page.findViewById(R.id.rl_base_head).getVisibility());

        // a script's alert shows a tip dialog
        shadowOf(web).getWebChromeClient().onJsAlert(web, url, "已提交", new android.webkit.JsPromptResult(null));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已提交", shadowOf(alert).getMessage().toString());
        // and its confirm a dialog with 确定 and 取消
        shadowOf(web).getWebChromeClient().onJsConfirm(web, url, "确定离开？", new android.webkit.JsPromptResult(null));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("说明", shadowOf(confirm).getTitle().toString());
        // The confirm dialog puts 取消 on the neutral button, not the negative one.
        assertEquals("取消", confirm.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void pageGetsTheUserTheLocationAndTheAppVersion() {
        H5Activity page = open(h5("page/app/x.html"));
        BridgeWebView web = page.bridgeWebView;

        // Check: logged out, the user and membership are not given; login opens instead
        assertNull(call(web, "getUserInfo", ""));
        // Each refused call also starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(page));
        assertNull(call(web, "getNumberInfo", ""));
        assertEquals(LoginActivity.class.getName(), started(page));
        // With no stored location, the handler answers an empty JSON object rather than null.
        assertEquals("{}", call(web, "getLocation", ""));

        User user = TestApp.login("13800000011");
        // After login, getUserInfo answers with the user as JSON, including its id and phone.
        JsonObject info = new JsonParser().parse(call(web, "getUserInfo", "")).getAsJsonObject();
        assertEquals(user.getId(), info.get("id").getAsString());
        assertEquals("13800000011", info.get("phone").getAsString());

        // getLocation reads the "locationString" preference, so storing JSON there is all it
        // needs.
        SPUtil.putStringValueToSP("locationString", "{\"latitude\":22.54,\"longitude\":114.05,\"province\":\"广东省\",\"city\":\"深圳市\"}");
        JsonObject location = new JsonParser().parse(call(web, "getLocation", "")).getAsJsonObject();
        assertEquals(22.54, location.get("latitude").getAsDouble(), 0.0001);
        assertEquals("深圳市", location.get("city").getAsString());

        JsonObject version = new JsonParser().parse(call(web, "getApkVersion", "")).getAsJsonObject();
        // The version answer carries the channel and the version code ApkUtil reports for this
        // package.
        assertEquals("official", version.get("channel").getAsString());
        assertEquals(ApkUtil.getVersionCode(page), version.get("versionCode").getAsInt());
    }

    @Test
    public void pageUpdatesTheLocalUserAndReadsTheMembershipFromTheServer() {
        TestApp.login("13800000012");
        BridgeWebView web = open(h5("page/app/exam/testOnLine.html")).bridgeWebView;
        // A logged-in user with no membership still gets null from getNumberInfo.
        assertNull(call(web, "getNumberInfo", ""));

        // updateLocalUser copies the given fields onto the cached user.
        call(web, "updateLocalUser", "{\"isExamAuthen\":1,\"weixinid\":\"wx_12\"}");
        assertEquals(1, UserUtil.getUser().getIsExamAuthen());
        assertEquals("wx_12", UserUtil.getUser().getWeixinid());
        // Check: -1 is not copied
        call(web, "updateLocalUser", "{\"isExamAuthen\":-1}");
        assertEquals(1, UserUtil.getUser().getIsExamAuthen());

        // a membership bought elsewhere reaches the page once it asks for the user from the server
        PayFlow.buyMembership("2");
        call(web, "updateUserInfoFromServer", "");
        await(() -> UserUtil.getUser().getMembership() != null);
        JsonObject membership = new JsonParser().parse(call(web, "getNumberInfo", "")).getAsJsonObject();
        assertEquals(2, membership.get("gradeId").getAsInt());
    }

    @Test
    public void pageShowsToastsAndDialogsAndSwitchesPullToRefresh() {
        H5Activity page = open(h5("page/app/x.html"));
        BridgeWebView web = page.bridgeWebView;
        // The toast handler shows its data as is.
        call(web, "toast", "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        // Type 2 builds a two-button dialog, with the confirm and cancel labels taken from the
        // data.
        call(web, "dialog", "{\"type\":2,\"message\":\"确定删除吗\",\"confirm\":\"删除\",\"cancel\":\"算了\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗", shadowOf(dialog).getMessage().toString());
        assertEquals("删除", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("算了", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Check: another type has one button, "确定" by default
        call(web, "dialog", "{\"type\":1,\"message\":\"已完成\"}");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已完成", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // Data "0" disables pull to refresh, and "1" enables it again.
        call(web, "setWebViewRefreshEnabled", "0");
        assertFalse(page.swipeRefreshLayout.isEnabled());
        call(web, "setWebViewRefreshEnabled", "1");
        assertTrue(page.swipeRefreshLayout.isEnabled());

        // the test handlers
        assertEquals("Response from android", call(web, "testCallback", "hi"));
        // The login handler answers 登录成功 and toasts the data it received, prefixed with js返回：.
        assertEquals("登录成功", call(web, "login", "u1"));
        assertEquals("js返回：u1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageOpensNativeScreensAndOtherPages() {
        H5Activity page = open(h5("page/app/x.html"));
        BridgeWebView web = page.bridgeWebView;
        // The data is the user id, passed on as the "userid" extra.
        call(web, "goUserHomePage", "12");
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("12", home.getStringExtra("userid"));
        call(web, "gotoAccountAuthorizedPage", "");
        assertEquals(AccountAuthorizedActivity.class.getName(), started(page));
        call(web, "gotoEditUserPhonePage", "");
        assertEquals(EditUserPhoneActivity.class.getName(), started(page));
        call(web, "gotoIdCardOCRVerifyPage", "");
        assertEquals(IdCardOCRVerifyActivity.class.getName(), started(page));
        call(web, "goToChargeCoinPage", "");
        assertEquals(BuyCoinActivity.class.getName(), started(page));

        String other = h5("page/app/paidplay/wallet.html");
        // openWebView opens another H5Activity on the given address, whereas openBrowser hands the
        // address to any app through ACTION_VIEW.
        call(web, "openWebView", other);
        Intent h5 = shadowOf(page).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals(other, h5.getStringExtra(H5BaseActivity.H5URL));
        call(web, "openBrowser", "https://www.company.example/");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.company.example/"), browser.getData());

        // closeWindow finishes the activity.
        call(web, "closeWindow", "");
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareAndWeChatSignInAnswerWhatTheServicesReport() {
        BridgeWebView web = open(h5("page/app/x.html")).bridgeWebView;
        // Check: empty data is ignored
        assertNull(call(web, "share", ""));
        // no share service is reachable: the share ends in an error
        String id = "cb_share";
        // The share is sent as a raw bridge message so its later answer can be read by callbackId.
        // The data field is itself a JSON string holding the share fields.
        web.receiveFromPage("{\"handlerName\":\"share\",\"callbackId\":\"" + id + "\",\"data\":"
                + "\"{\\\"title\\\":\\\"t\\\",\\\"content\\\":\\\"c\\\",\\\"imageUrl\\\":\\\"\\\",\\\"url\\\":\\\"https://a.example\\\"}\"}");
        // Idling the main looper lets the failed share deliver its answer, "-1".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1", answer(web, id));

        // The WeChat sign-in answers at once with state "0" and a toast beginning 授权失败：.
        JsonObject openId = new JsonParser().parse(call(web, "getWeiXinOpenId", "")).getAsJsonObject();
        assertEquals("0", openId.get("state").getAsString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权失败："));
    }

    @Test
    public void pageOpensAChatWithAUser() {
        TestApp.login("13800000013");
        H5Activity page = open(h5("page/app/x.html"));
        BridgeWebView web = page.bridgeWebView;
        // Check: data that is not the user's JSON
        call(web, "openChat", "nobody");
        // Data that does not parse as a user is echoed back in the toast.
        assertEquals("H5数据不对：nobody", ShadowToast.getTextOfLatestToast());

        call(web, "openChat", "{\"nickname\":\"Bo\",\"iconurl\":\"\",\"id\":\"7\",\"isFreeChat\":true}");
        // A valid user first gets a notice dialog; only its tv_sendsuccess_knowit button goes on
        // to the chat.
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.tv_sendsuccess_knowit).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), chat.getComponent().getClassName());
        String url = chat.getStringExtra(H5BaseActivity.H5URL);
        // The chat is another H5Activity on the LightIM message page, with the peer's id and
        // nickname in the query.
        assertTrue(url, url.startsWith(UrlUtil.LightIM_URL + "page/ws/message.html"));
        assertTrue(url, url.contains("&toUserId=7&toNickname=Bo"));

        // a nickname with '#' and a space stays whole, and the parameters after it survive
        call(web, "openChat", "{\"nickname\":\"Bo#2 x\",\"iconurl\":\"\",\"id\":\"8\",\"isFreeChat\":true}");
        // The address is read back through Uri so the checks see decoded values. A present but
        // empty toIconUrl shows nothing after the nickname was lost.
        Uri second = Uri.parse(shadowOf(page).getNextStartedActivity().getStringExtra(H5BaseActivity.H5URL));
        assertEquals("Bo#2 x", second.getQueryParameter("toNickname"));
        assertEquals("", second.getQueryParameter("toIconUrl"));
    }

    /** A page's openBrowser with an address no app handles leaves the page open; a tel: address still goes to the dialer. */
    @Test
    public void openBrowserWithAnAddressNoAppHandlesKeepsThePageOpen() {
        H5Activity page = open(h5("page/app/x.html"));
        BridgeWebView web = page.bridgeWebView;
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent no
        // activity resolves, as a device would.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A dialer entry registered for the tel: intent lets that intent resolve.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.Dial";
        Intent tel = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:10086"));
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(tel, dialer);

        // Nothing resolves the weixin: scheme here, so nothing starts and the page stays open.
        call(web, "openBrowser", "weixin://dl/chat");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());

        call(web, "openBrowser", "tel:10086");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("tel:10086"), started.getData());
    }

    @Test
    public void pageUploadsAPictureAndSavesPicturesToTheGallery() throws Exception {
        TestApp.login("13800000014");
        H5Activity page = open(h5("page/app/x.html"));
        BridgeWebView web = page.bridgeWebView;
        String id = "cb_upload";
        // Sent raw with a callbackId so the picture URLs, which are answered only after the picker
        // returns, can be read with answer.
        String upload = "{\"handlerName\":\"uploadImage\",\"data\":\"1\",\"callbackId\":\"" + id + "\"}";
        // Check: storage permission refused
        web.receiveFromPage(upload);
        // The first step is an explanatory dialog. Its positive button leads to the library's
        // PermissionActivity, which is started once the looper runs.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("软件想要申请以下权限", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity request = Robolectric.buildActivity(PermissionActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, given for both requested permissions.
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        // Idling for a second lets the delayed denial callback run. It toasts and sends no answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowToast.showedToast("需要存储权限才能选择图片"));
        assertNull(answer(web, id));

        // With both storage permissions granted, the same message gets past the dialog to a picker
        // chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        web.receiveFromPage(upload);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // Other started intents may come before the chooser, so they are skipped until one with
        // ACTION_CHOOSER appears.
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // A 40x30 PNG written to the cache dir serves as the picked picture.
        File picture = new File(page.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload runs asynchronously. Its answer is JSON with a urls array whose first entry
        // is the file's address on BackendServer.
        await(() -> answer(web, id) != null);
        String url = new JsonParser().parse(answer(web, id)).getAsJsonObject().getAsJsonArray("urls").get(0).getAsString();
        assertTrue(url, url.startsWith(backend.BackendServer.baseUrl()) && url.endsWith("me.png"));

        // the uploaded picture, saved from the page
        call(web, "saveImgToLocal", url);
        await(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // Check: an address that is not http
        call(web, "saveImgToLocal", "file:///sdcard/a.png");
        // Only http addresses are saved; any other address is refused and shown in the toast.
        assertEquals("图片URL格式不对 file:///sdcard/a.png", ShadowToast.getTextOfLatestToast());

        // long-press on a picture of the page
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView save = sheet.findViewById(R.id.bt_dialog_first);
        assertEquals("保存图片", save.getText().toString());
        save.performClick();
        await(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareIconPostsThePageToTheFeedOnlyForTypeOne() {
        H5Activity page = open(h5("page/app/x.html"));
        BridgeWebView web = page.bridgeWebView;
        // Check: another type shows the icon but posts nothing
        call(web, "showShareImgAndData", "{\"type\":0,\"title\":\"活动\"}");
        assertEquals(View.VISIBLE, page.getIv_base_rightimage().getVisibility());
        page.getIv_base_rightimage().performClick();
        // With type 0 the icon shows, but a click starts nothing.
        assertNull(shadowOf(page).getNextStartedActivity());

        call(web, "showShareImgAndData", "{\"type\":1,\"title\":\"活动\",\"url\":\"https://a.example/1\"}");
        page.getIv_base_rightimage().performClick();
        // Type 1 makes the icon open AddDynamicsActivity, with the title and address passed as a
        // MultShareParam.
        Intent post = shadowOf(page).getNextStartedActivity();
        assertEquals(AddDynamicsActivity.class.getName(), post.getComponent().getClassName());
        MultShareParam param = (MultShareParam) post.getSerializableExtra(H5BaseActivity.EXTRA_MULTSHAREPARAM);
        assertEquals("活动", param.title);
        assertEquals("https://a.example/1", param.url);
    }

    @Test
    public void contactUsShowsTheCustomerServicePanel() {
        // The contacts come from the Apk record saved in preferences, so it is changed and saved
        // before the page opens.
        Apk apk = ApkUtil.getApkFromSP();
        apk.setWeixinContactInfo("kefu_wx");
        apk.setPhoneContactInfo("400-000-0000");
        ApkUtil.saveApkToLocal(apk);
        BridgeWebView web = open(h5("page/app/x.html")).bridgeWebView;
        call(web, "contactUs", "");
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals("微信：kefu_wx", ((TextView) panel.findViewById(R.id.tv_dialog_weixin)).getText().toString());
        assertEquals("电话：400-000-0000", ((TextView) panel.findViewById(R.id.tv_dialog_phone)).getText().toString());
        // Only WeChat and phone contacts were set, and the QQ row stays hidden.
        assertEquals(View.GONE, panel.findViewById(R.id.ll_dialog_qq).getVisibility());
    }

    /**
     * EventBus subscriber that records every ImMessageEvent count in arrival order. EventBus calls
     * only public subscriber methods.
     */
    public static class UnreadCounts {
        public final List<Integer> counts = new ArrayList<>();

        @Subscribe
        public void onEvent(ImMessageEvent event) {
            counts.add(event.count);
        }
    }

    @Test
    public void chatPageNotifiesNewMessagesAndPostsTheUnreadCount() {
        BridgeWebView web = open(h5("page/ws/message.html")).bridgeWebView;
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The extra field is itself a JSON string carrying the sender's nickname.
        call(web, "receiveNewLightImMsgObj", "{\"id\":5,\"fromUserId\":9,\"lastText\":\"在吗\",\"extra\":\"{\\\"fromNickname\\\":\\\"Amy\\\"}\"}");
        // The notification is posted under the sender's id, 9, with the nickname as its title and
        // lastText as its text.
        Notification notification = shadowOf(manager).getNotification(9);
        assertEquals("Amy", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("在吗", notification.extras.getString(Notification.EXTRA_TEXT));
        // Check: a message without extra posts nothing
        call(web, "receiveNewLightImMsgObj", "{\"id\":6,\"fromUserId\":10,\"lastText\":\"hi\"}");
        // Still one notification: the message without extra was dropped.
        assertEquals(1, shadowOf(manager).size());

        UnreadCounts counts = new UnreadCounts();
        // The default EventBus is shared by the whole process, so the subscriber is removed in
        // finally even if an assertion fails.
        EventBus.getDefault().register(counts);
        try {
            // "3" is posted as an ImMessageEvent with count 3.
            call(web, "updateUnreadLightImMsgCount", "3");
            // Check: a count that is not a number is ignored
            call(web, "updateUnreadLightImMsgCount", "3a");
            assertEquals(java.util.Collections.singletonList(3), counts.counts);
        } finally {
            EventBus.getDefault().unregister(counts);
        }
    }
}

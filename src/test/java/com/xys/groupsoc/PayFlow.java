/*
 * Helpers that move coins and goods through the app's own requests and screens. Orders get their
 * serial number from the server and are then marked paid on the backend directly. WeChat replies
 * are packed as the SDK packs them and delivered to WXPayEntryActivity. The gift helpers build a
 * profile screen, open its gift sheet, pick an item and send it, waiting on visible text or toasts
 * between steps.
 */
package com.xys.groupsoc;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.http.parm.GetOrderSerialNumberParm;
import com.xys.groupsoc.presenter.user.impl.UserSignInPresenterImpl;
import com.xys.groupsoc.ui.activity.CheckoutActivity;
import com.xys.groupsoc.ui.activity.H5Activity;
import com.xys.groupsoc.ui.activity.coin.BuyCoinActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.view.user.IUserSignInView;
import com.xys.groupsoc.wxapi.WXPayEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/**
 * Shared steps of the gift and payment tests: a profile as the app opens it, its gift sheet, and
 * coins and goods only as the app gets them: the daily sign-in reward, or an order (from a request, a
 * web page or the app's recharge and checkout screens) that the test marks paid, as the payment
 * provider's notice would.
 */
public final class PayFlow {

    private PayFlow() {
    }

    /** Another user's profile, opened with the extra the app passes, once it shows the user. */
    public static UserHomepageActivity profile(String userId) {
        // "userid" is the extra key the profile screen reads.
        Intent intent = new Intent().putExtra("userid", userId);
        UserHomepageActivity page = Robolectric.buildActivity(UserHomepageActivity.class, intent).setup().get();
        // A non-empty nickname shows the profile has loaded.
        await(() -> ((TextView) page.findViewById(R.id.tv_me_nickname)).getText().length() > 0);
        return page;
    }

    /** Taps a gift opener and waits for the sheet's balance to show the given server balance. */
    public static Dialog giftSheet(View opener, long coins) {
        opener.performClick();
        // The tap just opened the sheet, so it is the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Compares the shown balance as plain decimal text. For example, 60 coins must read
        // exactly "60".
        await(() -> String.valueOf(coins).equals(((TextView) sheet.findViewById(R.id.iv_gift_count)).getText().toString()));
        return sheet;
    }

    /** Taps the gift at an index of the sheet's first page. */
    public static void pickGift(Dialog sheet, int index) {
        ViewPager pager = sheet.findViewById(R.id.vp_gift_page);
        // Child 0 of the gift pager is taken as the first page, and the grid is looked up inside
        // it.
        GridView grid = ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.gv_gift_item);
        // Passes a freshly made item view for that index, with id 0, as the tapped child.
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, 0);
    }

    /** Logs in, takes the daily sign-in reward (5 coins) and sends the user a gift of the sheet's first page. */
    public static void signInAndGive(String phone, String toUserId, int gift) {
        TestApp.login(phone);
        // An array so the anonymous view can set the flag that the wait below reads.
        final boolean[] signed = {false};
        new UserSignInPresenterImpl(new IUserSignInView() {
            @Override
            public void signInSuccess(String result) {
                signed[0] = true;
            }

            @Override
            public void showProgress() {
            }

            @Override
            public void hideProgress() {
            }

            @Override
            public void showToast(String msg) {
            }
        }).signIn();
        await(() -> signed[0]);
        // Waits for a balance of exactly 5, so the user must hold no coins before the sign-in
        // reward.
        Dialog sheet = giftSheet(profile(toUserId).findViewById(R.id.rl_homepage_sendgift), 5);
        pickGift(sheet, gift);
        sheet.findViewById(R.id.tv_gift_send).performClick();
        // The success toast is the only sign the gift went through.
        await(() -> "送礼物成功".equals(ShadowToast.getTextOfLatestToast()));
        // Closes the sheet so the next sheet opened is again the latest dialog.
        sheet.findViewById(R.id.rl_gift_close).performClick();
    }

    /** Orders with the app's order request and has the payment arrive, as the provider's notice would. */
    public static void paidOrder(GetOrderSerialNumberParm order) {
        // The order request's JSON answer carries the serial that the backend's paid marker needs.
        String serial = new JsonParser().parse(TestApp.post(order)).getAsJsonObject().get("serialNumber").getAsString();
        // Fails the test if the backend does not accept the serial as an order it can mark paid.
        assertTrue(BackendServer.markOrderPaid(serial));
    }

    /** Buys the smallest coin pack (60 coins) that way. */
    public static void buyCoins() {
        GetOrderSerialNumberParm order = new GetOrderSerialNumberParm();
        order.goodsId = "1";
        order.type = 11;
        paidOrder(order);
    }

    /** Buys a month of a membership grade (its goods id) that way. */
    public static void buyMembership(String goodsId) {
        GetOrderSerialNumberParm order = new GetOrderSerialNumberParm();
        order.goodsId = goodsId;
        order.type = 1;
        // mouth is the field the order request uses for the number of months.
        order.mouth = 1;
        paidOrder(order);
    }

    /** Orders from a web page as its script does (goods of the order JSON) and has the payment arrive. */
    public static void paidOrderFromPage(String pageUrl, String order) {
        Intent intent = new Intent().putExtra(H5BaseActivity.H5URL, pageUrl);
        BridgeWebView web = Robolectric.buildActivity(H5Activity.class, intent).setup().get().findViewById(R.id.webView);
        String call = Screens.send(web, "getOrderSerialNumberWithoutPay", order);
        // The bridge answers asynchronously, so this waits until the page's last script is the
        // answer to this call.
        await(() -> Screens.answer(web, call) != null);
        String serial = new JsonParser().parse(Screens.answer(web, call)).getAsJsonObject().get("serialNumber").getAsString();
        assertTrue(BackendServer.markOrderPaid(serial));
    }

    /** WeChat's answer to a payment (0 paid, else its error code), delivered as WeChat does to the app's WXPayEntryActivity. */
    public static void weChatAnswers(Activity from, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response is written into a bundle with the SDK's own field names.
        resp.toBundle(bundle);
        // The SDK expects this token key in the bundle alongside the response fields.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = from.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // Under Robolectric the SDK's send only records the started intent, and the next lines
        // take it from the shadow.
        assertTrue(MMessageActV2.send(from, args));
        Intent delivered = shadowOf(from).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), delivered.getComponent().getClassName());
        // Building the activity runs onCreate, handleIntent and onResp, which posts the event and
        // finishes the activity.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, delivered).setup().get();
        assertTrue(entry.isFinishing());
    }

    /** The serial number of the order the checkout created (null before). */
    public static String serial(CheckoutActivity checkout) {
        // Read by reflection; it stays null until the checkout has received a serial.
        return ReflectionHelpers.getField(checkout, "mSerialNumber");
    }

    /**
     * Opens the recharge screen the app started, buys the package of a row with the checkout's
     * default way, marks the order paid and returns to the checkout, which confirms it and hands its
     * result back. Returns the recharge screen.
     */
    public static BuyCoinActivity recharge(Intent buyCoin, int row) {
        BuyCoinActivity coin = Robolectric.buildActivity(BuyCoinActivity.class, buyCoin).setup().get();
        ListView list = coin.findViewById(R.id.lv_buy_item);
        await(() -> list.getAdapter() != null);
        // Clicks the buy button on a fresh view the adapter makes for that row.
        list.getAdapter().getView(row, null, list).findViewById(R.id.bt_buy_money).performClick();
        ShadowActivity.IntentForResult started = shadowOf(coin).getNextStartedActivityForResult();
        ActivityController<CheckoutActivity> controller = Robolectric.buildActivity(CheckoutActivity.class, started.intent).setup();
        CheckoutActivity checkout = controller.get();
        // Starts payment with the checkout's default way selected.
        checkout.payClick(null);
        await(() -> serial(checkout) != null);
        assertTrue(BackendServer.markOrderPaid(serial(checkout)));
        // Pausing and resuming plays the return from the payment app, which makes the checkout
        // confirm the order.
        controller.pause().resume();
        await(checkout::isFinishing);
        ShadowActivity result = shadowOf(checkout);
        // Passes the checkout's result code and intent back to the recharge screen as its activity
        // result.
        shadowOf(coin).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
        return coin;
    }
}

/*
 * Drives the in-app web page's native payment handlers the way the page's script would, then
 * checks what the page, the toasts, the dialogs and the server show afterwards. Each test logs a
 * phone number in against the local test backend, opens H5Activity on the membership address and
 * calls a handler by name with a JSON string; the native side answers through JavaScript that
 * answer() reads back. Payments either fail in the provider step with a failure toast, or are
 * marked paid directly on BackendServer before the app is asked to check again, so the order of
 * markOrderPaid and the retry matters.
 */
package com.xys.groupsoc.ui.activity;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xys.groupsoc.PayFlow;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.model.user.MemberModelImpl;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Paying from a web page through the bridge (membership, green channel, checkout, order then pay). */
@RunWith(RobolectricTestRunner.class)
public class H5PayBridgeTest {

    /**
     * Each openMembershipPage call replaces both the activity and its bridge web view, and all
     * helpers act on the latest pair.
     */
    private H5Activity page;
    private BridgeWebView web;

    private void openMembershipPage() {
        // The H5URL extra carries the page address; setup() runs the whole create, start and
        // resume sequence, so the bridge handlers exist before the first call.
        Intent intent = new Intent().putExtra("H5URL", UrlUtil.getMembershipUrl());
        page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        web = page.findViewById(R.id.webView);
    }

    /** The page calls a native handler, as its script would. */
    private void call(String handler, String data) {
        Screens.send(web, handler, data);
    }

    /** The data of the native answer to the page's last call, or null when none came. */
    private String answer() {
        // Only the last script the web view evaluated is seen, so an earlier answer stays visible
        // until a newer one replaces it.
        String script = shadowOf(web).getLastEvaluatedJavascript();
        if (script == null) return null;
        // Expects the JSON between the first '(' and the last ')'; for a script like
        // x({"responseData":"1"}) this gives {"responseData":"1"}, and the method returns "1".
        String json = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        return new JsonParser().parse(json).getAsJsonObject().get("responseData").getAsString();
    }

    private static void choose(int way) {
        // The latest dialog must hold a view with the given id; the payment-way dialog offers
        // cancel, Alipay and WeChat rows.
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
    }

    @Test
    public void membershipFromThePageStaysUnpaid() {
        TestApp.login("13800000701");
        openMembershipPage();
        call("openMembersip", "{\"goodsId\":\"3\",\"mouth\":1,\"money\":88}");
        Dialog ways = ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog and starts no payment, so no toast at all appears.
        choose(R.id.tv_choose_cancel);
        assertFalse(ways.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        call("openMembersip", "{\"goodsId\":\"3\",\"mouth\":1,\"money\":88}");
        choose(R.id.rl_pay_alipay);
        // The second call opens a fresh payment-way dialog; with Alipay the attempt ends in the
        // failure toast and the page gets no answer.
        await(() -> "支付失败:4000".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(answer());
        // Logging in again re-reads the user from the server, which still has no membership.
        assertNull(TestApp.login("13800000701").getMembership());
    }

    /** Paid through WeChat, the membership opens once the server has the payment, and the page is answered. */
    @Test
    public void paidMembershipFromThePageIsOpened() {
        String me = TestApp.login("13800000702").getId();
        openMembershipPage();
        call("openMembersip", "{\"goodsId\":\"3\",\"mouth\":1,\"money\":88}");
        choose(R.id.rl_pay_weixin);
        // the order is handed to WeChat once the app's progress dialog closes
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Check: WeChat reports paid, but the server has no payment yet
        PayFlow.weChatAnswers(page, 0);
        // The app checks the server before opening the membership; the refusal is a toast, and the
        // page is not answered.
        Screens.awaitToast("订单未支付，无法开通会员");
        assertNull(answer());

        // The same WeChat success reply opens the membership only after the backend records the
        // payment.
        assertTrue(BackendServer.markOrderPaid(BackendServer.lastOrderSerial(me)));
        PayFlow.weChatAnswers(page, 0);
        // The page is answered with "1", and the grade read back is 3, the same number as the
        // goodsId sent.
        await(() -> "1".equals(answer()));
        await(() -> UserUtil.getUser().getMembership() != null);
        assertEquals(3, (int) UserUtil.getUser().getMembership().getGradeId());
    }

    @Test
    public void greenChannelFromThePageStaysUnpaid() {
        TestApp.login("13800000711");
        openMembershipPage();
        // Follows the same failure path as membership, through the green-channel handler with its
        // applyid and money.
        call("openApplyGreenLoad", "{\"applyid\":\"1\",\"money\":5}");
        choose(R.id.rl_pay_alipay);
        await(() -> "支付失败:4000".equals(ShadowToast.getTextOfLatestToast()));
        // Running everything still queued on the main looper shows that no late answer reaches the
        // page and no later toast replaces the failure.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(answer());
        assertEquals("支付失败:4000", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkoutFromThePageAnswersItWhenPaid() {
        TestApp.login("13800000721");
        openMembershipPage();
        call("gotoCheckout", "{\"goodsId\":\"1\",\"type\":11,\"name\":\"金币充值(60金币)\",\"money\":6,\"count\":60}");
        // gotoCheckout does not pay by itself; it starts CheckoutActivity for a result with
        // request code 2.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CheckoutActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.requestCode);
        // The checkout is built from the very intent the page started, so it sees the goods, money
        // and count the page sent.
        ActivityController<CheckoutActivity> controller = Robolectric.buildActivity(CheckoutActivity.class, started.intent).setup();
        CheckoutActivity checkout = controller.get();
        // The page's money of 6 is shown as "¥6.0".
        assertEquals("¥6.0", ((TextView) checkout.findViewById(R.id.tv_checkout_money)).getText().toString());
        // The click handler is called directly, with a null view.
        checkout.payClick(null);
        await(() -> "支付失败:4000".equals(ShadowToast.getTextOfLatestToast()));
        // The serial is read from the checkout, so the server marks exactly the order that the
        // failed attempt created.
        assertTrue(BackendServer.markOrderPaid(PayFlow.serial(checkout)));
        // A pause and resume makes the checkout look at the order again; it then finishes with
        // RESULT_OK.
        controller.pause().resume();
        await(checkout::isFinishing);
        // The two activities were built separately, so the checkout's result is handed to the page
        // by hand; the page then answers "1".
        shadowOf(page).receiveResult(started.intent, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());
        assertEquals("1", answer());
    }

    /** Orders a month of Red membership from the page without paying; returns the serial number. */
    private String orderMembership() {
        // Sends goodsId 3, type 1 and payWay 1; this handler only creates the order and answers
        // with its JSON as the response data.
        call("getOrderSerialNumberWithoutPay", "{\"goodsId\":\"3\",\"type\":1,\"mouth\":1,\"money\":88,\"payWay\":1}");
        // Both callers open a fresh page first, so no older answer can satisfy this wait.
        await(() -> answer() != null);
        // The response data is itself JSON, and state "1" marks a created order.
        JsonObject order = new JsonParser().parse(answer()).getAsJsonObject();
        assertEquals("1", order.get("state").getAsString());
        return order.get("serialNumber").getAsString();
    }

    @Test
    public void orderFromThePageThenPayIt() {
        TestApp.login("13800000731");
        openMembershipPage();
        String serial = orderMembership();
        // A serial that is not the one just ordered is turned down at once with a mismatch toast,
        // without any payment step.
        call("gotoPay", "20990101000000000001");
        assertEquals("下单异常，序列号不匹配", ShadowToast.getTextOfLatestToast());
        call("gotoPay", serial);
        await(() -> "支付失败:4000".equals(ShadowToast.getTextOfLatestToast()));
        // Paying the matching serial still fails in the provider step, so no membership is opened.
        assertNull(TestApp.login("13800000731").getMembership());
    }

    @Test
    public void superLikeNeedsARedMembershipAndHasFivePerDay() {
        User other = TestApp.login("13800000741");
        TestApp.login("13800000742");
        UserHomepageActivity profile = PayFlow.profile(other.getId());
        // Nothing on the profile starts it; its presenter's model does it as below.
        new MemberModelImpl().sendSuperLike(other, profile);
        // Sending from the confirm dialog checks the membership first.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_superlike_send).performClick();
        // Without a membership, sending leads to an alert offering the upgrade instead of sending.
        assertEquals("发送超级心动需要升级会员，是否现在去升级？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // Membership bought from the page; the provider's notice pays it, and the page has the user re-read.
        openMembershipPage();
        // The order is paid on the server only; the empty updateUserInfoFromServer call is what
        // makes the app fetch the user again.
        assertTrue(BackendServer.markOrderPaid(orderMembership()));
        call("updateUserInfoFromServer", "");
        await(() -> UserUtil.getUser().getMembership() != null);
        assertEquals(3, (int) UserUtil.getUser().getMembership().getGradeId());

        // Five sends are allowed per day. Each time, the confirm dialog's times text must contain
        // the count still left, from 5 down to 1, and each send shows the success dialog, which is
        // dismissed before the next.
        for (int left = 5; left > 0; left--) {
            new MemberModelImpl().sendSuperLike(other, profile);
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) confirm.findViewById(R.id.tv_superlike_times)).getText().toString().contains("" + left));
            confirm.findViewById(R.id.tv_superlike_send).performClick();
            await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_title) != null);
            assertEquals("发送超级心动成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_title)).getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The sixth send of the day is refused with a toast.
        new MemberModelImpl().sendSuperLike(other, profile);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_superlike_send).performClick();
        assertEquals("今日发送超级心动次数已用完", ShadowToast.getTextOfLatestToast());

        // My page now shows the membership badge.
        MainActivity main = Screens.main(4);
        // The badge on the Me page is visible once the user has a membership.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_me_vip).getVisibility());
    }
}

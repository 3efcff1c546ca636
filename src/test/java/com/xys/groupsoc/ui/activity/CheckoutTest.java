/*
 * Exercises the coin recharge path from a profile's gift sheet through BuyCoinActivity to
 * CheckoutActivity, then how the checkout treats a payment that fails, is cancelled or is
 * confirmed late. The @Before step builds every screen and stores it in the fields. Each test
 * therefore starts on a checkout for the 300-coin package, with the controller kept so the return
 * from the pay step can be replayed. Payment outcomes come from BackendServer: an order stays
 * unpaid until markOrderPaid flips it, and resuming the checkout asks for the order's state. A
 * paid result is then delivered by hand to the recharge page to check the balance it shows.
 */
package com.xys.groupsoc.ui.activity;

import static com.xys.groupsoc.Screens.row;
import static com.xys.groupsoc.Screens.text;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xys.groupsoc.PayFlow;
import com.xys.groupsoc.R;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.ui.activity.coin.BuyCoinActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Coin packages, recharging, and paying an order with Alipay or WeChat (nothing pays here). */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private UserHomepageActivity page;
    private BuyCoinActivity coin;
    private ShadowActivity.IntentForResult started;
    /**
     * The controller is kept so tests can pause and resume the checkout as if returning from a pay
     * app.
     */
    private ActivityController<CheckoutActivity> controller;
    private CheckoutActivity checkout;

    /** Recharge is opened from the gift sheet's pay icon; its second package goes to checkout. */
    @Before
    public void openCheckoutOfSecondPackage() {
        // Two accounts: the first only supplies a profile to open, and the second stays logged in
        // as the payer.
        String other = TestApp.login("13800000101").getId();
        TestApp.login("13800000102");
        page = PayFlow.profile(other);
        // The gift sheet's second argument is the balance it is expected to show; a new account
        // has 0.
        Dialog sheet = PayFlow.giftSheet(page.findViewById(R.id.rl_homepage_sendgift), 0);
        sheet.findViewById(R.id.iv_gift_pay).performClick();
        coin = Robolectric.buildActivity(BuyCoinActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView list = coin.findViewById(R.id.lv_buy_item);
        await(() -> list.getAdapter() != null);
        assertEquals("0", ((TextView) coin.findViewById(R.id.iv_gift_count)).getText().toString());
        // Four packages: row 0 is the 60-coin one, and row 3 costs ¥198.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("60", text(row(list, 0), R.id.tv_buy_coin));
        assertEquals("¥198", text(row(list, 3), R.id.bt_buy_money));
        // Row 1 is the 300-coin package for ¥30.0, launched for a result with request code 100.
        list.getAdapter().getView(1, null, list).findViewById(R.id.bt_buy_money).performClick();
        started = shadowOf(coin).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        controller = Robolectric.buildActivity(CheckoutActivity.class, started.intent).setup();
        checkout = controller.get();
        assertEquals("金币充值(300金币)", ((TextView) checkout.findViewById(R.id.tv_checkout_name)).getText().toString());
        assertEquals("¥30.0", ((TextView) checkout.findViewById(R.id.tv_checkout_money)).getText().toString());
    }

    /** Back from the pay step: the order's state is asked once and a "支付提示" dialog offers to ask again. */
    private AlertDialog returnFromPayStep() {
        // Pausing then resuming stands for coming back from the pay app. The resume is what makes
        // the checkout ask for the order's state.
        controller.pause().resume();
        // The state query is asynchronous, so the dialog is awaited until it is both the latest
        // one and showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("支付提示", shadowOf(tip).getTitle().toString());
        return tip;
    }

    @Test
    public void alipayAnswersNotPaidAndTheOrderStaysUnpaid() {
        // No pay way is picked here, and the Alipay path answers code 4000, which arrives as the
        // failure toast.
        checkout.payClick(null);
        await(() -> "支付失败:4000".equals(ShadowToast.getTextOfLatestToast()));
        returnFromPayStep();
        // Draining the main looper lets any pending result handling run before checking that the
        // checkout neither closed nor reported success.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(checkout.isFinishing());
        assertFalse("支付成功".equals(ShadowToast.getTextOfLatestToast()));

        // Leaving asks first; 取消 keeps the checkout.
        ShadowDialog.getLatestDialog().dismiss();
        checkout.onBackPressed();
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出支付吗？", shadowOf(leave).getMessage().toString());
        // BUTTON_NEGATIVE carries 取消 on this dialog.
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(checkout.isFinishing());
    }

    @Test
    public void weChatResultReachesTheCheckoutAsNotPaid() {
        checkout.findViewById(R.id.rb_way_weixin).performClick();
        checkout.payClick(null);
        // The order's serial appears once the server has created the order; only then is the
        // WeChat answer sent.
        await(() -> PayFlow.serial(checkout) != null);
        // No WeChat app takes the request here; its answer: cancelled (-2).
        PayFlow.weChatAnswers(checkout, PayResp.ErrCode.ERR_USER_CANCEL);
        await(() -> "支付失败:-2".equals(ShadowToast.getTextOfLatestToast()));
        returnFromPayStep();
        assertFalse(checkout.isFinishing());
    }

    @Test
    public void delayedPaymentIsConfirmedAndTheCoinsArrive() {
        checkout.payClick(null);
        await(() -> PayFlow.serial(checkout) != null);
        AlertDialog tip = returnFromPayStep();
        // The order is marked paid only now, after the first query found it unpaid, so the 支付提示
        // dialog is already on screen.
        assertTrue(BackendServer.markOrderPaid(PayFlow.serial(checkout)));
        // The positive button asks again, finds the order paid, and the checkout finishes with
        // RESULT_OK.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(checkout::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());

        // The checkout's result intent is delivered by hand to the recharge page under the
        // original request's intent, as the system would deliver it.
        shadowOf(coin).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(checkout).getResultIntent());
        assertEquals("300", ((TextView) coin.findViewById(R.id.iv_gift_count)).getText().toString());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("金币充值成功", ((TextView) done.findViewById(R.id.tv_sendsuccess_tips)).getText().toString());
        // The server holds them: logged in afresh (no cached balance), a new gift sheet reads 300.
        TestApp.login("13800000102");
        PayFlow.giftSheet(page.findViewById(R.id.rl_homepage_sendgift), 300);
    }

    /** Logged in afresh while paying (no balance cached): back on the recharge page it shows the server's 300, no crash. */
    @Test
    public void paidRechargeWithNoCachedBalanceShowsTheServersBalance() {
        // Here the order is paid before the return. The first query on resume already finds it
        // paid, and the checkout finishes without the 支付提示 dialog.
        checkout.payClick(null);
        await(() -> PayFlow.serial(checkout) != null);
        assertTrue(BackendServer.markOrderPaid(PayFlow.serial(checkout)));
        controller.pause().resume();
        await(checkout::isFinishing);
        // A fresh login drops the cached balance before the result reaches the recharge page.
        TestApp.login("13800000102");

        shadowOf(coin).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(checkout).getResultIntent());
        // The page must then fetch the balance from the server, so the label is awaited rather
        // than read at once.
        await(() -> "300".equals(((TextView) coin.findViewById(R.id.iv_gift_count)).getText().toString()));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("金币充值成功", ((TextView) done.findViewById(R.id.tv_sendsuccess_tips)).getText().toString());
    }
}

/*
 * Drives the gift, explosion-light and paid-chat flows from another user's profile page under
 * Robolectric against a test backend, checking the balance prompts, the recharge screen and the
 * balances that result. Each test logs in the receiver first only to learn its id, then logs in as
 * the sender, so all later calls act for the sender. tooFewCoinsThenRecharge asserts the
 * insufficient-balance alert, presses its positive button and returns the recharge intent, which
 * each test hands to PayFlow.recharge. The final balance checks log in again before a fresh sheet
 * reads the server's value.
 */
package com.xys.groupsoc.ui.activity.user;

import static com.xys.groupsoc.TestApp.await;
import static com.xys.groupsoc.ui.activity.user.SayHelloAndChatTest.todayChatCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xys.groupsoc.PayFlow;
import com.xys.groupsoc.R;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.presenter.chat.ChatPresentImpl;
import com.xys.groupsoc.ui.activity.H5Activity;
import com.xys.groupsoc.ui.activity.coin.BuyCoinActivity;
import com.xys.groupsoc.ui.activity.meet.MeetSetMyPublishActivity;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Gifts, the explosion light and the chat gift from a user's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileGiftTest {

    /**
     * The cast assumes the latest dialog is a framework AlertDialog; any other dialog type throws
     * ClassCastException here.
     */
    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** "余额不足" with 充值, which opens the recharge screen; returns its intent. */
    private static Intent tooFewCoinsThenRecharge(UserHomepageActivity page, String message) {
        // Reads only the most recent dialog, so this must run straight after the send click that
        // raised the alert and before any other dialog opens.
        AlertDialog alert = latestAlert();
        assertEquals("余额不足", shadowOf(alert).getTitle().toString());
        assertEquals(message, shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handler starts the recharge screen through posted main-looper work, and
        // idling runs it so that the start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the recorded intent, so later reads in the same test see
        // only activities started after this one.
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals(BuyCoinActivity.class.getName(), buy.getComponent().getClassName());
        return buy;
    }

    @Test
    public void giftIsRefusedWhenCoinsAreShortAndSentAfterARecharge() {
        String other = TestApp.login("13800000301").getId();
        TestApp.login("13800000302");
        UserHomepageActivity page = PayFlow.profile(other);
        // Opened with a wallet of 0 coins; the second argument is the coin count, as in
        // PostGiftTest's helper.
        Dialog sheet = PayFlow.giftSheet(page.findViewById(R.id.rl_homepage_sendgift), 0);
        // With no gift picked, sending raises only a toast, and no balance alert appears.
        sheet.findViewById(R.id.tv_gift_send).performClick();
        assertEquals("\u8bf7\u5148\u9009\u62e9\u793c\u7269", ShadowToast.getTextOfLatestToast());
        PayFlow.pickGift(sheet, 4);
        // The gift at index 4 costs 10 coins, which the selected-cost field shows.
        assertEquals("10", ((TextView) sheet.findViewById(R.id.tv_gift_selecoin)).getText().toString());
        sheet.findViewById(R.id.tv_gift_send).performClick();
        // A balance of 0 is below the cost of 10, so the alert uses the gift wording.
        PayFlow.recharge(tooFewCoinsThenRecharge(page, "你的金币不足，充值后即可送礼物。"), 0);

        sheet.findViewById(R.id.rl_gift_close).performClick();
        // A new sheet reads 60 coins, and sending the same 10-coin gift again should leave 60 − 10
        // = 50.
        sheet = PayFlow.giftSheet(page.findViewById(R.id.rl_homepage_sendgift), 60);
        PayFlow.pickGift(sheet, 4);
        sheet.findViewById(R.id.tv_gift_send).performClick();
        TextView balance = sheet.findViewById(R.id.iv_gift_count);
        // The send completes asynchronously, so the balance field is polled until the server's
        // reply updates it.
        await(() -> "50".equals(balance.getText().toString()));
        assertEquals("送礼物成功", ShadowToast.getTextOfLatestToast());
        // The server took the coins: logged in afresh (no cached balance), a new sheet reads 50.
        sheet.findViewById(R.id.rl_gift_close).performClick();
        TestApp.login("13800000302");
        PayFlow.giftSheet(page.findViewById(R.id.rl_homepage_sendgift), 50);
    }

    @Test
    public void explosionLightNeedsTenCoins() {
        String other = TestApp.login("13800000311").getId();
        TestApp.login("13800000312");
        UserHomepageActivity page = PayFlow.profile(other);
        page.findViewById(R.id.rl_homepage_superlike).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        // No balance has been read yet, so the send reports a balance-query error instead of the
        // recharge alert.
        assertEquals("金币余额查询异常", ShadowToast.getTextOfLatestToast());

        // The gift sheet reads the balance (0).
        PayFlow.giftSheet(page.findViewById(R.id.rl_homepage_sendgift), 0).findViewById(R.id.rl_gift_close).performClick();
        page.findViewById(R.id.rl_homepage_superlike).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        // Once the balance is known (0), the same alert appears with the explosion-light wording.
        PayFlow.recharge(tooFewCoinsThenRecharge(page, "你的金币不足，充值后即可爆灯。"), 0);

        page.findViewById(R.id.rl_homepage_superlike).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        // After the recharge the send goes to the server, and the success dialog appears only once
        // it replies.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_title) != null);
        assertEquals("爆灯成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_title)).getText().toString());
        // A fresh login avoids the cached wallet, so the expected 50 shows that the server charged
        // the explosion light.
        TestApp.login("13800000312");
        PayFlow.giftSheet(page.findViewById(R.id.rl_homepage_sendgift), 50);
    }

    @Test
    public void chatOverTheFreeCountOpensAfterAChatGift() {
        String[] others = new String[16];
        // Creates 16 receivers with phones 13800000410 to 13800000425 and keeps their ids; the
        // last login below makes 400 the sender.
        for (int i = 0; i < others.length; i++) {
            others[i] = TestApp.login("138000004" + (10 + i)).getId();
        }
        TestApp.login("13800000400");
        // Fifteen free chat opens use up the day's free quota before the sixteenth chat is tried.
        for (int i = 0; i < 15; i++) {
            new ChatPresentImpl(null).openChatFree(others[i]);
        }
        await(() -> todayChatCount(others[15]) == 15);

        UserHomepageActivity page = PayFlow.profile(others[15]);
        // Over the quota, the letter button shows a gift sheet instead of opening a chat, and the
        // wait lasts until the sheet's cancel view exists.
        page.findViewById(R.id.rl_homepage_letter).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_gift_cancel) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView send = sheet.findViewById(R.id.tv_gift_send);
        send.performClick();
        assertEquals("\u8bf7\u5148\u9009\u62e9\u793c\u7269", ShadowToast.getTextOfLatestToast());
        // The date rocket asks for a meet-up instead of coins.
        PayFlow.pickGift(sheet, 3);
        // Picking gift 3 relabels the send button, and its click starts MeetSetMyPublishActivity
        // for the receiver's userid instead of charging coins.
        assertEquals("\u53bb\u9001\u793c\u7ea6TA", send.getText().toString());
        send.performClick();
        Intent meet = shadowOf(page).getNextStartedActivity();
        assertEquals(MeetSetMyPublishActivity.class.getName(), meet.getComponent().getClassName());
        assertEquals(others[15], meet.getStringExtra("userid"));

        PayFlow.pickGift(sheet, 0);
        // Waits for the wallet to load so that the send reaches the balance check rather than a
        // query error.
        await(() -> UserUtil.getWallet() != null);
        send.performClick();
        PayFlow.recharge(tooFewCoinsThenRecharge(page, "你的金币不足，充值后即可送礼物。"), 0);
        // After the recharge, the same gift succeeds and its success dialog's confirm opens the
        // web chat with the receiver, raising the day's count to 16.
        send.performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_knowit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_knowit).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getStringExtra("H5URL").contains("toUserId=" + others[15]));
        await(() -> todayChatCount(others[15]) == 16);
    }
}

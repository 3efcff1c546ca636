/*
 * Opens MainActivity on tab index 4 and drives MeFragment against server state built beforehand
 * through TestApp and PayFlow. openMeTab must run before any check that reads main, because it is
 * the only place that field is set. Logged-out taps are expected to start LoginActivity. Logged-in
 * taps start fixed H5 pages with URL extras or native screens. Sign-in rewards and received gifts
 * are checked end to end: the balance and gift lists are read back from later screens rather than
 * from the tab itself.
 */
package com.xys.groupsoc.ui.fragment.home;

import static com.xys.groupsoc.Screens.started;
import static com.xys.groupsoc.Screens.text;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.http.parm.FrozenAccountParam;
import com.xys.groupsoc.http.parm.ReportIllegalParam;
import com.xys.groupsoc.ui.activity.H5Activity;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.activity.letter.ReceivedLetterActivity;
import com.xys.groupsoc.ui.activity.notify.SysNotifyActivity;
import com.xys.groupsoc.ui.activity.pair.PairHistoryActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.util.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import android.app.Dialog;
import android.widget.ListView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.xys.groupsoc.PayFlow;
import com.xys.groupsoc.ui.activity.coin.BuyCoinActivity;
import com.xys.groupsoc.ui.activity.gift.ReceiveGiftActivity;
import org.robolectric.shadows.ShadowToast;

/** The Me tab (MeFragment in MainActivity's fifth tab): its entries, summary, sign-in, membership centre and wallet. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Set by openMeTab and read by started() and shadowOf in each test; it holds the activity from
     * the most recent openMeTab call.
     */
    private MainActivity main;

    /** Starts the app as a user does and switches to the Me tab. */
    private MeFragment openMeTab() {
        // Index 4 is the fifth tab; Screens.fragment then looks up the MeFragment hosted in that
        // activity.
        main = Screens.main(4);
        return Screens.fragment(main, MeFragment.class);
    }

    /**
     * Every entry block holds its own gv_entry_list grid; the click passes a null view, so
     * listeners must depend only on the position.
     */
    private static void tapEntry(View entryView, int position) {
        GridView grid = entryView.findViewById(R.id.gv_entry_list);
        grid.performItemClick(null, position, position);
    }

    /**
     * Runs with no login, so the nickname shows 未登录 and every entry, including a cp grid item,
     * starts LoginActivity instead of its target.
     */
    @Test
    public void entriesAskForLoginWhenLoggedOut() {
        View me = openMeTab().getView();
        assertEquals("未登录", ((TextView) me.findViewById(R.id.tv_me_nickname)).getText().toString());
        me.findViewById(R.id.ll_me_circle).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        me.findViewById(R.id.ll_me_letter).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        me.findViewById(R.id.rl_top_msg).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        tapEntry(me.findViewById(R.id.mev_me_cp), 1);
        assertEquals(LoginActivity.class.getName(), started(main));
        // Check: no paid-play entries cached, no paid-play grid
        assertEquals(View.GONE, me.findViewById(R.id.mev_me_paid).getVisibility());
    }

    @Test
    public void entriesOpenCirclesLettersPastMatchesAndSystemMessages() {
        // A suggestion is posted before the tab opens so that the unread count the tab fetches is
        // exactly 1.
        TestApp.login("13800000031");
        // an unread system result: the server answers a suggestion at once
        ReportIllegalParam suggestion = new ReportIllegalParam();
        suggestion.channel = ReportIllegalParam.ReportChannel.Suggestion.value;
        suggestion.content = "希望增加夜间模式";
        TestApp.post(suggestion);

        View me = openMeTab().getView();
        TextView badge = me.findViewById(R.id.tv_top_notifycount);
        // The badge turns visible only after the unread query answers, hence the wait before
        // reading its text.
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        me.findViewById(R.id.ll_me_circle).performClick();
        Intent circle = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), circle.getComponent().getClassName());
        // The circle entry opens the generic H5Activity with the join-circle page, not a native
        // circle screen.
        assertEquals(UrlUtil.BASE_H5_URL + "page/app/intcircle/circle-join.html", circle.getStringExtra(H5BaseActivity.H5URL));
        me.findViewById(R.id.ll_me_letter).performClick();
        assertEquals(ReceivedLetterActivity.class.getName(), started(main));
        me.findViewById(R.id.rl_top_msg).performClick();
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(SysNotifyActivity.class.getName(), notices.getComponent().getClassName());
        // The message button passes msgTypeKey 3; the default 0 given to getIntExtra would signal
        // a missing extra.
        assertEquals(3, notices.getIntExtra(SysNotifyActivity.msgTypeKey, 0));

        View cp = me.findViewById(R.id.mev_me_cp);
        GridView grid = cp.findViewById(R.id.gv_entry_list);
        // The cp block has two entries; position 1 opens PairHistoryActivity.
        assertEquals(2, grid.getAdapter().getCount());
        tapEntry(cp, 1);
        assertEquals(PairHistoryActivity.class.getName(), started(main));
    }

    @Test
    public void bannedAccountShowsTheBannerThatOpensTheAppeal() {
        // The banned and admin accounts are both created by logging in, and the admin flag is set
        // on the server before the ban is posted.
        User banned = TestApp.login("13800000032");
        User admin = TestApp.login("13800000033");
        BackendServer.setAdmin(admin.getId(), true);
        FrozenAccountParam ban = new FrozenAccountParam();
        ban.otherUserId = banned.getId();
        ban.frozenType = 1;
        // The ban is posted while the admin session is active; logging back in as the banned user
        // afterwards makes the tab load the frozen state.
        TestApp.post(ban);
        TestApp.login("13800000032");

        View me = openMeTab().getView();
        // the start-up account check tells the user too
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "知道了".contentEquals(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        // The start-up notice is dismissed so that the next getLatestDialog call returns the
        // dialog opened by the banner instead.
        ShadowDialog.getLatestDialog().dismiss();
        TextView banner = me.findViewById(R.id.asv_me_accountstate).findViewById(R.id.tv_account_accountstate);
        assertEquals("账号因违规已被封号，点击查看", banner.getText().toString());
        banner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("自主解封", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's action is run only when the main looper is idled; without this, no
        // started activity is found.
        shadowOf(Looper.getMainLooper()).idle();
        Intent appeal = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), appeal.getComponent().getClassName());
        assertEquals(UrlUtil.BASE_H5_URL + "page/app/help/deblock-appeal.html", appeal.getStringExtra(H5BaseActivity.H5URL));
    }

    /**
     * Signs in once for the reward, then taps again to get the repeat toast. The balance is
     * confirmed later through another user's gift sheet.
     */
    @Test
    public void dailySignInRewardsOnceADay() {
        TestApp.login("13800000501");
        openMeTab();
        View sign = main.findViewById(R.id.rl_me_sign);
        sign.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("签到成功", text(done.getWindow().getDecorView(), R.id.tv_sendsuccess_title));
        assertEquals("签到成功，获得5金币", text(done.getWindow().getDecorView(), R.id.tv_sendsuccess_tips));
        // The sign text changes to 已签到 in the same pass that shows the success dialog, so no wait
        // is needed here.
        assertEquals("已签到", text(main.getWindow().getDecorView(), R.id.tv_me_signtext));
        sign.performClick();
        assertEquals("已经签到过了，无需重复签到", ShadowToast.getTextOfLatestToast());
        // The server gave the reward once: the gift sheet's wallet query reads 5.
        String other = TestApp.login("13800000502").getId();
        TestApp.login("13800000501");
        // PayFlow.giftSheet receives the profile's send-gift button and the expected balance 5.
        PayFlow.giftSheet(PayFlow.profile(other).findViewById(R.id.rl_homepage_sendgift), 5);
    }

    @Test
    public void summaryShowsMeAndTheGiftsIReceived() {
        // Two other users each give one gift to this account, using PayFlow's gift index arguments
        // 0 and 3, before the account logs back in.
        String me = TestApp.login("13800000511").getId();
        PayFlow.signInAndGive("13800000512", me, 0);
        PayFlow.signInAndGive("13800000513", me, 3);
        TestApp.login("13800000511");
        openMeTab();
        View page = main.getWindow().getDecorView();
        // No nickname was ever set, so the phone number is what the nickname field shows.
        assertEquals("13800000511", text(page, R.id.tv_me_nickname));
        // assertNotEquals passes for either GONE or INVISIBLE; it only rules out a VIP mark on a
        // plain account.
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.iv_me_vip).getVisibility());
        GridView gifts = page.findViewById(R.id.sf_me_gift).findViewById(R.id.gv_single_icon);
        await(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 2);
        assertEquals("比心", text(gifts.getAdapter().getView(0, null, gifts), R.id.tv_icon_name));
        assertEquals("玫瑰花", text(gifts.getAdapter().getView(1, null, gifts), R.id.tv_icon_name));

        page.findViewById(R.id.sf_me_gift).findViewById(R.id.rl_single_more).performClick();
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(ReceiveGiftActivity.class.getName(), all.getComponent().getClassName());
        // The full gift list is built from the intent the more button started, so its extras reach
        // the activity as the app would send them.
        ReceiveGiftActivity list = Robolectric.buildActivity(ReceiveGiftActivity.class, all).setup().get();
        ListView rows = list.findViewById(R.id.lv_receivegift_list);
        // The list has a load-more footer.
        await(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 2);
        assertEquals("5金币", text(rows.getAdapter().getView(0, null, rows), R.id.tv_icon_count));
        // Rows carry each gift's coin value: 5 on the first row and 1 on the second.
        assertEquals("1金币", text(rows.getAdapter().getView(1, null, rows), R.id.tv_icon_count));
    }

    /** The 收到礼物 floor in the page's scroll view lays out every gift of its page: five in two rows. */
    @Test
    public void giftFloorShowsTwoRows() {
        String me = TestApp.login("13800000521").getId();
        // The sender loop yields five phone numbers ending 522 through 526, one gift each, so five
        // gifts are expected.
        for (int sender = 2; sender <= 6; sender++) {
            PayFlow.signInAndGive("1380000052" + sender, me, 3);
        }
        TestApp.login("13800000521");
        openMeTab();
        GridView gifts = main.findViewById(R.id.sf_me_gift).findViewById(R.id.gv_single_icon);
        await(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 5);
        // The adapter count alone does not prove layout; waiting for five child views checks that
        // the grid is measured tall enough to lay out both rows.
        await(() -> gifts.getChildCount() == 5);
    }

    @Test
    public void membershipCentreAndWalletNeedLoginAndTheWalletPageRecharges() {
        // The tab opens while logged out, so the first wallet tap must start LoginActivity.
        openMeTab();
        assertEquals(main.getString(R.string.unlogined), text(main.getWindow().getDecorView(), R.id.tv_me_nickname));
        main.findViewById(R.id.ll_me_wallet).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Login happens after the tab is built, so each entry checks the session at click time
        // rather than when the view is created.
        String me = TestApp.login("13800000521").getId();
        main.findViewById(R.id.ll_me_vip).performClick();
        Intent vip = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra("H5URL").contains("page/app/membership-one.html?channel="));
        main.findViewById(R.id.ll_me_wallet).performClick();
        Intent wallet = shadowOf(main).getNextStartedActivity();
        // The wallet URL ends with the current user's id, which is why the id from login is kept.
        assertTrue(wallet.getStringExtra("H5URL").endsWith("page/app/paidplay/wallet.html?userId=" + me));

        // The wallet page's recharge opens the coin packages with the server's balance (a sign-in's 5).
        main.findViewById(R.id.rl_me_sign).performClick();
        // The recharge check expects a balance of 5, so the sign-in must finish on the server
        // before the coin page queries it.
        await(() -> "已签到".equals(text(main.getWindow().getDecorView(), R.id.tv_me_signtext)));
        // The wallet H5 page is built from the captured intent, and a bridge message naming
        // goToChargeCoinPage stands in for the page's recharge button.
        H5Activity page = Robolectric.buildActivity(H5Activity.class, wallet).setup().get();
        ((BridgeWebView) page.findViewById(R.id.webView)).receiveFromPage("{\"handlerName\":\"goToChargeCoinPage\",\"data\":\"\"}");
        Intent charge = shadowOf(page).getNextStartedActivity();
        assertEquals(BuyCoinActivity.class.getName(), charge.getComponent().getClassName());
        BuyCoinActivity coins = Robolectric.buildActivity(BuyCoinActivity.class, charge).setup().get();
        // Both the balance text and the package list arrive asynchronously, so each is awaited:
        // the balance must read 5 and there must be 4 packages.
        await(() -> "5".equals(text(coins.getWindow().getDecorView(), R.id.iv_gift_count)));
        ListView packages = coins.findViewById(R.id.lv_buy_item);
        await(() -> packages.getAdapter() != null && packages.getAdapter().getCount() == 4);
    }
}

/*
 * Checks the gift ranks. Before each test two receivers get gifts through the pay flow, and the
 * 603 account is recorded as the top giver. showGiftPage hosts the gift page in a plain activity
 * and sets its visible hint by hand, and moreRanks opens the more ranks from it. Rows are read by
 * position after awaitRows, and a moved clock turns today's gifts into yesterday's.
 */
package com.xys.groupsoc.ui.fragment.home;

import static com.xys.groupsoc.Screens.awaitRows;
import static com.xys.groupsoc.Screens.fragment;
import static com.xys.groupsoc.Screens.host;
import static com.xys.groupsoc.Screens.pager;
import static com.xys.groupsoc.Screens.row;
import static com.xys.groupsoc.Screens.text;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xys.groupsoc.PayFlow;
import com.xys.groupsoc.R;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.ui.activity.gift.GiftMoreRankActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.fragment.gift.OtherGiftRankFragment;
import com.xys.groupsoc.ui.fragment.gift.TodayGiftRankFragment;
import com.xys.groupsoc.ui.fragment.gift.YesterdayGiftRankFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The gift ranks: today's tab of the gift page (no screen hosts it: a plain activity does), and the more ranks. */
@RunWith(RobolectricTestRunner.class)
public class GiftFragmentTest {

    private String big;
    private String small;
    /**
     * The id of the 603 account, which gives to the big receiver and is expected first in the send
     * rank.
     */
    private String giver;

    /** Two receivers: one got 5 coins of gifts, the other 1; the 5-coin giver tops the send rank. */
    @Before
    public void giveGifts() {
        big = TestApp.login("13800000601").getId();
        small = TestApp.login("13800000602").getId();
        PayFlow.signInAndGive("13800000603", big, 3);
        // The login only reads the giver's id, after the gift is given.
        giver = TestApp.login("13800000603").getId();
        PayFlow.signInAndGive("13800000604", small, 0);
    }

    /** The gift page shown in a host, as a home pager shows a tab; returns the host. */
    private static FragmentActivity showGiftPage() {
        GiftFragment gifts = new GiftFragment();
        FragmentActivity host = host(gifts);
        // No pager sets the hint here, so it is set by hand for the page to load.
        gifts.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The gift page must hold two pages before the tests look for their fragments.
        assertEquals(2, ((ViewPager) gifts.getView().findViewById(R.id.vp_top_fragment)).getAdapter().getCount());
        return host;
    }

    @Test
    public void todayTabRanksReceiversAndSendsFromARow() {
        FragmentActivity host = showGiftPage();
        ListView list = fragment(host, TodayGiftRankFragment.class).getView().findViewById(R.id.lv_giftbank_list);
        awaitRows(list, 2);
        assertEquals("用户" + big, text(row(list, 0), R.id.tv_icon_nickname));
        // Receivers are ranked by coin value, 5 above 1.
        assertEquals("5", text(row(list, 0), R.id.tv_rank_coinvalue));
        assertEquals("1", text(row(list, 1), R.id.tv_rank_coinvalue));

        fragment(host, TodayGiftRankFragment.class).getView().findViewById(R.id.iv_giftbank_zhuanpan).performClick();
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("H5URL").contains("activity/lottery.html?userId="));
        // Row 1 is the small receiver, so the tap opens that user's page.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent profile = shadowOf(host).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(small, profile.getStringExtra("userid"));

        // A viewer with 4 coins left sends the second receiver a gift from its row.
        PayFlow.signInAndGive("13800000605", big, 0);
        // The gift sheet is opened from row 1's buy button, so the gift goes to the small
        // receiver.
        Dialog sheet = PayFlow.giftSheet(list.getAdapter().getView(1, null, list).findViewById(R.id.bt_buy_money), 4);
        PayFlow.pickGift(sheet, 0);
        sheet.findViewById(R.id.tv_gift_send).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_tips) != null);
        assertEquals("发送礼物成功，谢谢你的鼓励",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_tips)).getText().toString());
        // The rank is read again: the second receiver now has 2 coins of gifts.
        await(() -> "2".equals(text(row(list, 1), R.id.tv_rank_coinvalue)));
    }

    /**
     * Each call builds a new gift page and opens the more ranks from its today tab.
     */
    private static GiftMoreRankActivity moreRanks() {
        FragmentActivity host = showGiftPage();
        fragment(host, TodayGiftRankFragment.class).getView().findViewById(R.id.rl_rank_more).performClick();
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(GiftMoreRankActivity.class.getName(), more.getComponent().getClassName());
        return Robolectric.buildActivity(GiftMoreRankActivity.class, more).setup().get();
    }

    @Test
    public void moreRanksShowTheWeekAndThenYesterday() {
        GiftMoreRankActivity more = moreRanks();
        YesterdayGiftRankFragment first = fragment(more, YesterdayGiftRankFragment.class);
        ListView week = first.getView().findViewById(R.id.lv_giftbank_yeslist);
        ListView sent = first.getView().findViewById(R.id.lv_giftbank_sendlist);
        // The first tab's week list and send list both hold the two receivers and two givers.
        awaitRows(week, 2);
        assertEquals("用户" + big, text(row(week, 0), R.id.tv_icon_nickname));
        awaitRows(sent, 2);
        assertEquals("用户" + giver, text(row(sent, 0), R.id.tv_icon_nickname));
        // The giver tops the send rank with 5 coins.
        assertEquals("5", text(row(sent, 0), R.id.tv_rank_coinvalue));
        // Nothing is from yesterday yet, so that list waits for no rows.
        awaitRows(first.getView().findViewById(R.id.lv_giftbank_list), 0);

        ViewPager pager = pager(more.findViewById(R.id.ttf_gift_rank));
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to the last page lets the pager create the other rank tabs before they are
        // counted.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        int weekTabs = 0;
        for (Fragment f : more.getSupportFragmentManager().getFragments()) {
            if (f instanceof OtherGiftRankFragment) {
                ListView list = f.getView().findViewById(R.id.lv_giftbank_list);
                awaitRows(list, 2);
                assertEquals("1", text(row(list, 1), R.id.tv_rank_coinvalue));
                weekTabs++;
            }
        }
        // Two other-rank tabs exist, each with the small receiver at row 1 with 1 coin.
        assertEquals(2, weekTabs);

        // A week row that is not the viewer's offers an open ad slot.
        assertEquals("虚位以待", text(row(week, 0), R.id.tv_buy_adtext));

        // A day later the gifts are yesterday's; a ranked user may place an ad on the row.
        BackendServer.advanceClock(24 * 3600 * 1000L);
        // The small receiver logs in to view their own row.
        TestApp.login("13800000602");
        GiftMoreRankActivity later = moreRanks();
        ListView yesterday = fragment(later, YesterdayGiftRankFragment.class).getView().findViewById(R.id.lv_giftbank_list);
        awaitRows(yesterday, 2);
        // After a day the small receiver is row 1 of yesterday's list.
        assertEquals("用户" + small, text(row(yesterday, 1), R.id.tv_icon_nickname));
        View own = yesterday.getAdapter().getView(1, null, yesterday).findViewById(R.id.tv_buy_adtext);
        // On the viewer's own ranked row the ad text invites setting an ad.
        assertEquals("去设置广告位", ((TextView) own).getText().toString());
        own.performClick();
        // Tapping it opens the ad page for the viewer's id.
        assertTrue(shadowOf(later).getNextStartedActivity().getStringExtra("H5URL").contains("gift-rand-ad-add.html?userId=" + small));
    }
}

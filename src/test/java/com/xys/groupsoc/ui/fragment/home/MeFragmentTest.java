package com.xys.groupsoc.ui.fragment.home;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.xys.groupsoc.PayFlow;
import com.xys.groupsoc.R;
import com.xys.groupsoc.ui.activity.H5Activity;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.activity.coin.BuyCoinActivity;
import com.xys.groupsoc.ui.activity.gift.ReceiveGiftActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My page: summary with received gifts, the daily sign-in, membership centre and wallet. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /** The app as started, on its fifth tab (my page). */
    private static MainActivity meTab() {
        SPUtil.putBooleanValueToSP("SPKEY_isAllowUseAgreePrivacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabBar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tfx_main_page)).getChildAt(2);
        tabBar.getChildAt(4).performClick();
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void dailySignInRewardsOnceADay() {
        PayFlow.login("13800000501");
        MainActivity main = meTab();
        View sign = main.findViewById(R.id.rl_me_sign);
        sign.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("签到成功", text(done.getWindow().getDecorView(), R.id.tv_sendsuccess_title));
        assertEquals("签到成功，获得5金币", text(done.getWindow().getDecorView(), R.id.tv_sendsuccess_tips));
        assertEquals("已签到", text(main.getWindow().getDecorView(), R.id.tv_me_signtext));
        sign.performClick();
        assertEquals("已经签到过了，无需重复签到", ShadowToast.getTextOfLatestToast());
        // The server gave the reward once: the gift sheet's wallet query reads 5.
        String other = PayFlow.login("13800000502").getId();
        PayFlow.login("13800000501");
        PayFlow.giftSheet(PayFlow.profile(other).findViewById(R.id.rl_homepage_sendgift), 5);
    }

    @Test
    public void summaryShowsMeAndTheGiftsIReceived() {
        String me = PayFlow.login("13800000511").getId();
        PayFlow.signInAndGive("13800000512", me, 0);
        PayFlow.signInAndGive("13800000513", me, 3);
        PayFlow.login("13800000511");
        MainActivity main = meTab();
        View page = main.getWindow().getDecorView();
        assertEquals("13800000511", text(page, R.id.tv_me_nickname));
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.iv_me_vip).getVisibility());
        GridView gifts = page.findViewById(R.id.sf_me_gift).findViewById(R.id.gv_single_icon);
        await(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 2);
        assertEquals("比心", text(gifts.getAdapter().getView(0, null, gifts), R.id.tv_icon_name));
        assertEquals("玫瑰花", text(gifts.getAdapter().getView(1, null, gifts), R.id.tv_icon_name));

        page.findViewById(R.id.sf_me_gift).findViewById(R.id.rl_single_more).performClick();
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(ReceiveGiftActivity.class.getName(), all.getComponent().getClassName());
        ReceiveGiftActivity list = Robolectric.buildActivity(ReceiveGiftActivity.class, all).setup().get();
        ListView rows = list.findViewById(R.id.lv_receivegift_list);
        // The list has a load-more footer.
        await(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 2);
        assertEquals("5金币", text(rows.getAdapter().getView(0, null, rows), R.id.tv_icon_count));
        assertEquals("1金币", text(rows.getAdapter().getView(1, null, rows), R.id.tv_icon_count));
    }

    @Test
    public void membershipCentreAndWalletNeedLoginAndTheWalletPageRecharges() {
        MainActivity main = meTab();
        assertEquals(main.getString(R.string.unlogined), text(main.getWindow().getDecorView(), R.id.tv_me_nickname));
        main.findViewById(R.id.ll_me_wallet).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String me = PayFlow.login("13800000521").getId();
        main.findViewById(R.id.ll_me_vip).performClick();
        Intent vip = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra("H5URL").contains("page/app/membership-one.html?channel="));
        main.findViewById(R.id.ll_me_wallet).performClick();
        Intent wallet = shadowOf(main).getNextStartedActivity();
        assertTrue(wallet.getStringExtra("H5URL").endsWith("page/app/paidplay/wallet.html?userId=" + me));

        // The wallet page's recharge opens the coin packages with the server's balance (a sign-in's 5).
        main.findViewById(R.id.rl_me_sign).performClick();
        await(() -> "已签到".equals(text(main.getWindow().getDecorView(), R.id.tv_me_signtext)));
        H5Activity page = Robolectric.buildActivity(H5Activity.class, wallet).setup().get();
        ((BridgeWebView) page.findViewById(R.id.webView)).receiveFromPage("{\"handlerName\":\"goToChargeCoinPage\",\"data\":\"\"}");
        Intent charge = shadowOf(page).getNextStartedActivity();
        assertEquals(BuyCoinActivity.class.getName(), charge.getComponent().getClassName());
        BuyCoinActivity coins = Robolectric.buildActivity(BuyCoinActivity.class, charge).setup().get();
        await(() -> "5".equals(text(coins.getWindow().getDecorView(), R.id.iv_gift_count)));
        ListView packages = coins.findViewById(R.id.lv_buy_item);
        await(() -> packages.getAdapter() != null && packages.getAdapter().getCount() == 4);
    }
}

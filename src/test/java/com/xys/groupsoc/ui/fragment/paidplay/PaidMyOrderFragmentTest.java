/*
 * Tests the paid-play order list fragment against the backend. paidOrders has a seller publish two
 * skills and a buyer order and pay for each. orders() then hosts the fragment in a bare
 * FragmentActivity, with flag 1 for the buyer's orders and 2 for the seller's, and waits for both
 * rows. The tests tap row buttons, answer dialogs and poll toasts and state text, because results
 * arrive asynchronously. The logged-in user is shared state, so the login that ran last decides
 * whose list the fragment loads.
 */
package com.xys.groupsoc.ui.fragment.paidplay;

import static com.xys.groupsoc.Screens.answerDialog;
import static com.xys.groupsoc.Screens.awaitRows;
import static com.xys.groupsoc.Screens.row;
import static com.xys.groupsoc.Screens.text;
import static com.xys.groupsoc.TestApp.await;
import static com.xys.groupsoc.TestApp.login;
import static com.xys.groupsoc.ui.fragment.paidplay.MeetMyOrderFragmentTest.awaitState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.xys.groupsoc.PayFlow;
import com.xys.groupsoc.R;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Paid-play orders (PaidMyOrderFragment, no host in the app: shown here in a plain activity). */
@RunWith(RobolectricTestRunner.class)
public class PaidMyOrderFragmentTest {

    /**
     * Two distinct phone numbers serve as accounts; the buyer must differ from the seller who
     * publishes.
     */
    private static final String SELLER = "13800000001", BUYER = "13800000002";

    /** The seller publishes two skills; the buyer orders each from its detail page and pays. */
    private static void paidOrders() {
        login(SELLER);
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("title", i == 0 ? "王者上分" : "吃鸡陪练");
            f.addProperty("type", "1");
            f.addProperty("price", "30");
            f.addProperty("duration", "小时");
            // Each skill is published under the id of the user logged in now, so login(SELLER)
            // must come before this loop.
            ids[i] = BackendServer.publishPaidPlay(UserUtil.getUser().getId(), f);
        }
        // paidOrders ends logged in as the buyer, which is why the seller test logs in as the
        // seller again afterwards.
        login(BUYER);
        for (String id : ids) {
            // Each order asks for count 2 at the published price of 30, which the list later shows
            // as a total of 60.00.
            PayFlow.paidOrderFromPage(UrlUtil.getGoodsDetailUrl(id), "{\"goodsId\":\"" + id + "\",\"type\":6,\"count\":2,\"payWay\":1}");
        }
    }

    private static ListView orders(FragmentActivity host, int flag) {
        PaidMyOrderFragment f = PaidMyOrderFragment.newInstance(null, flag);
        // commitNow attaches the fragment synchronously, so getView() below is already non-null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return awaitRows(f.getView().findViewById(R.id.lv_myorder_list), 2);
    }

    @Test
    public void buyerSeesOrdersOpensDetailAndAsksARefund() {
        paidOrders();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView lv = orders(host, 1);
        View first = row(lv, 0);
        // Row 0 holds the skill published second, so the list shows the newest order first.
        assertEquals("吃鸡陪练", text(first, R.id.tv_paid_title));
        assertEquals("30元/小时", text(first, R.id.tv_paid_price));
        assertEquals("已支付", text(first, R.id.tv_paid_state));
        // 2 items × 30 = 60, shown with two decimals.
        assertEquals("共2件商品 合计60.00元", text(first, R.id.tv_paid_countmoney));
        assertEquals("王者上分", text(row(lv, 1), R.id.tv_paid_title));

        lv.performItemClick(first, 0, 0);
        String url = shadowOf(host).getNextStartedActivity().getStringExtra(H5BaseActivity.H5URL);
        // Tapping a row opens the H5 order detail page, with the numeric order id as its only
        // query parameter.
        assertTrue(url, url.matches(".*/paidplay/paid-order-detail\\.html\\?orderId=\\d+"));

        first.findViewById(R.id.tv_paid_refund).performClick();
        answerDialog(true);
        await(() -> "退款申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // The refund finishes asynchronously, so the state text is polled; once the order is
        // refunded, the row offers deletion.
        awaitState(lv, 0, "已退款");
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.tv_paid_seller_delete).getVisibility());
    }

    @Test
    public void sellerFinishesThenBuyerReportsAProblemOrConfirms() {
        paidOrders();
        login(SELLER);
        FragmentActivity seller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView sold = orders(seller, 2);
        for (int i = 0; i < 2; i++) {
            // Both orders are finished here, so both are already shipped when the buyer's list
            // loads below.
            row(sold, i).findViewById(R.id.tv_paid_seller_finish).performClick();
            answerDialog(true);
            await(() -> "操作成功，等待对方确认".equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast keeps the next await from matching the previous order's toast.
            ShadowToast.reset();
        }
        awaitState(sold, 0, "已发货");

        login(BUYER);
        FragmentActivity buyer = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView bought = orders(buyer, 1);
        // A shipped order no longer offers a refund.
        assertEquals(View.GONE, row(bought, 0).findViewById(R.id.tv_paid_refund).getVisibility());
        row(bought, 0).findViewById(R.id.tv_paid_notconfirm).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_confirm_phone)).setText("13900000000");
        ((EditText) d.findViewById(R.id.et_confirm_other)).setText("a@b.cn");
        d.findViewById(R.id.rb_confirm_email).performClick();
        d.findViewById(R.id.bt_choose_ok).performClick();
        // With a phone number, an email and the email choice filled in, submitting still fails
        // while the reason is empty.
        assertEquals("请输入申请原因", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_confirm_reason)).setText("没有上分");
        d.findViewById(R.id.bt_choose_ok).performClick();
        await(() -> "申诉已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        awaitState(bought, 0, "申诉审核中");

        // The other order is confirmed instead of appealed, and once it is completed it can be
        // evaluated.
        row(bought, 1).findViewById(R.id.tv_paid_confirm).performClick();
        answerDialog(true);
        await(() -> "已完成".equals(text(row(bought, 1), R.id.tv_paid_state)));
        assertEquals(View.VISIBLE, row(bought, 1).findViewById(R.id.tv_paid_evaluate).getVisibility());
    }
}

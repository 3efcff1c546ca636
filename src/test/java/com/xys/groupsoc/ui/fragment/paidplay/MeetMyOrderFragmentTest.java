/*
 * Covers meet-up orders from both sides: the buyer's PaidMyOrderActivity and the seller's
 * PaidMyTakeOrderActivity. paidOrders first builds published and paid orders through BackendServer
 * and PayFlow, and leaves the buyer logged in. Each screen's ViewPager tab lists are read through
 * tab and watched through awaitState. Row actions open a confirm dialog answered by answerDialog,
 * or the appeal form filled by appeal. A server toast and a new row state then follow, so the
 * checks wait for them. Logging in as the other party switches which side's server data later
 * screens load.
 */
package com.xys.groupsoc.ui.fragment.paidplay;

import static com.xys.groupsoc.Screens.answerDialog;
import static com.xys.groupsoc.Screens.awaitToast;
import static com.xys.groupsoc.Screens.row;
import static com.xys.groupsoc.Screens.text;
import static com.xys.groupsoc.TestApp.await;
import static com.xys.groupsoc.TestApp.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.xys.groupsoc.PayFlow;
import com.xys.groupsoc.R;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.activity.meet.MeetSetMyPublishActivity;
import com.xys.groupsoc.ui.activity.paidplay.PaidMyOrderActivity;
import com.xys.groupsoc.ui.activity.paidplay.PaidMyTakeOrderActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.util.LocationUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Meet-up orders: the ones I applied for (PaidMyOrderActivity) and the ones I host (PaidMyTakeOrderActivity). */
@RunWith(RobolectricTestRunner.class)
public class MeetMyOrderFragmentTest {

    /**
     * The same two accounts serve every test; SELLER publishes and hosts, and BUYER applies and
     * pays.
     */
    private static final String SELLER = "13800000001", BUYER = "13800000002";

    /** The seller publishes meet-ups (as the publish page would); the buyer applies for each and pays. */
    private static void paidOrders(String... titles) {
        // Publishes every meet-up as the seller first, then pays for each as the buyer. Callers
        // therefore start out logged in as BUYER.
        String sellerId = login(SELLER).getId();
        String[] ids = new String[titles.length];
        for (int i = 0; i < titles.length; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("title", titles[i]);
            f.addProperty("money", 50);
            f.addProperty("time", "周六下午");
            f.addProperty("province", "广东");
            f.addProperty("city", "深圳");
            f.addProperty("location", "海岸城");
            // The server returns the new meet-up id as a string; it is parsed to int only to build
            // the detail URL.
            ids[i] = BackendServer.publishMeetSet(sellerId, f);
        }
        login(BUYER);
        for (int i = 0; i < titles.length; i++) {
            // The pay request uses type 13 and payWay 1 with the meet-up id as goodsId; the title
            // is repeated as the order name.
            PayFlow.paidOrderFromPage(UrlUtil.getMeetSetDetailUrl(Integer.parseInt(ids[i])),
                    "{\"goodsId\":\"" + ids[i] + "\",\"type\":13,\"payWay\":1,\"name\":\"" + titles[i] + "\"}");
        }
    }

    /** The list of the tab at index, once it is filled. */
    private static ListView tab(Activity a, int index) {
        // Selecting the page first makes the pager create its fragment. The wait only ends if
        // getItem returns the same fragment instance the pager shows.
        ViewPager vp = a.findViewById(R.id.vp_top_fragment);
        vp.setCurrentItem(index);
        MeetMyOrderFragment f = (MeetMyOrderFragment) ((FragmentPagerAdapter) vp.getAdapter()).getItem(index);
        await(() -> f.getView() != null && ((ListView) f.getView().findViewById(R.id.lv_myorder_list)).getAdapter() != null);
        return f.getView().findViewById(R.id.lv_myorder_list);
    }

    /** Waits until row i of an order list shows that state. */
    static void awaitState(ListView lv, int i, String state) {
        // The count guard stops row(lv, i) from reading past the end while the list is still
        // reloading.
        await(() -> lv.getAdapter().getCount() > i && state.equals(text(row(lv, i), R.id.tv_paid_state)));
    }

    @Test
    public void meTabOpensMeetUpsAppliedAndReceivedOrders() {
        // The activity is built before any login, so the order entry must start LoginActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_me_order).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logging in after the activity is built is enough; each entry checks the session when it
        // is tapped.
        login(BUYER);
        main.findViewById(R.id.ll_me_service).performClick();
        assertEquals(MeetSetMyPublishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_me_order).performClick();
        assertEquals(PaidMyOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_me_take).performClick();
        assertEquals(PaidMyTakeOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appliedOrdersListByStateAndOpenTheirDetail() {
        paidOrders("看电影", "喝咖啡");
        PaidMyOrderActivity a = Robolectric.buildActivity(PaidMyOrderActivity.class).setup().get();
        ListView all = tab(a, 0);
        // Newest first: 喝咖啡, paid second, is row 0. The unit price shows one decimal (50.0) and
        // the total shows two (50.00).
        await(() -> all.getAdapter().getCount() == 2);
        View first = row(all, 0);
        assertEquals("喝咖啡", text(first, R.id.tv_paid_title));
        assertEquals("已申请", text(first, R.id.tv_paid_state));
        assertEquals("价格：50.0元", text(first, R.id.tv_paid_price));
        assertEquals("共1件商品 合计50.00元", text(first, R.id.tv_paid_countmoney));
        assertEquals("看电影", text(row(all, 1), R.id.tv_paid_title));
        // Both orders are in the applied state, so tab 1 also lists 2; tab 3 is empty because
        // nothing is met yet.
        assertEquals(2, tab(a, 1).getAdapter().getCount());
        assertEquals(0, tab(a, 3).getAdapter().getCount());

        // Clicking a row opens the order detail page, and the URL must end in a numeric orderId.
        all.performItemClick(first, 0, 0);
        String url = shadowOf(a).getNextStartedActivity().getStringExtra(H5BaseActivity.H5URL);
        assertTrue(url, url.matches(".*/meet/meet-order-detail\\.html\\?orderId=\\d+"));
    }

    @Test
    public void refundedOrdersAreDeletedByBuyerAndAppealedOrDeletedByHost() {
        paidOrders("看电影", "喝咖啡");
        PaidMyOrderActivity a = Robolectric.buildActivity(PaidMyOrderActivity.class).setup().get();
        ListView all = tab(a, 0);
        await(() -> all.getAdapter().getCount() == 2);
        // Each row is first refused then accepted, so a cancelled dialog must leave the order
        // unchanged before the real refund.
        for (int i = 0; i < 2; i++) {
            row(all, i).findViewById(R.id.tv_paid_refund).performClick();
            answerDialog(false);
            row(all, i).findViewById(R.id.tv_paid_refund).performClick();
            answerDialog(true);
            awaitToast("退款申请成功");
            awaitState(all, i, "已退款");
        }
        // A refunded row hides its refund button and keeps only delete, which also asks for
        // confirmation first.
        View refunded = row(all, 0);
        assertEquals(View.GONE, refunded.findViewById(R.id.tv_paid_refund).getVisibility());
        refunded.findViewById(R.id.tv_paid_seller_delete).performClick();
        answerDialog(false);
        refunded.findViewById(R.id.tv_paid_seller_delete).performClick();
        answerDialog(true);
        awaitToast("删除成功");
        await(() -> all.getAdapter().getCount() == 1);
        assertEquals("看电影", text(row(all, 0), R.id.tv_paid_title));

        // The seller still sees both orders after the buyer deleted one, so each side deletes from
        // its own list only.
        login(SELLER);
        PaidMyTakeOrderActivity t = Robolectric.buildActivity(PaidMyTakeOrderActivity.class).setup().get();
        ListView taken = tab(t, 0);
        await(() -> taken.getAdapter().getCount() == 2);
        row(taken, 0).findViewById(R.id.tv_paid_seller_delete).performClick();
        answerDialog(true);
        awaitToast("删除成功");
        await(() -> taken.getAdapter().getCount() == 1);
        // After the host's delete, the remaining row 0 is the other order, and it is the one
        // appealed.
        row(taken, 0).findViewById(R.id.tv_paid_seller_appeal).performClick();
        appeal("对方未到场");
        awaitToast("申诉已提交，请等待审核");
        awaitState(taken, 0, "申诉审核中");
        // While an appeal is under review the row hides its delete action.
        assertEquals(View.GONE, row(taken, 0).findViewById(R.id.tv_paid_seller_delete).getVisibility());
    }

    /** Fills the appeal dialog; an empty reason is refused first and nothing is sent. */
    private static void appeal(String reason) {
        // Fills phone and the other field but leaves the reason empty, so the first OK must only
        // toast and keep the dialog open. The second OK, after the reason is set, sends it.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_confirm_phone)).setText("13900000000");
        ((EditText) d.findViewById(R.id.et_confirm_other)).setText("12345678");
        d.findViewById(R.id.bt_choose_ok).performClick();
        assertEquals("请输入申请原因", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_confirm_reason)).setText(reason);
        d.findViewById(R.id.bt_choose_ok).performClick();
    }

    @Test
    public void buyerConfirmsTheMeetingEvaluatesAndAppeals() {
        paidOrders("看电影", "喝咖啡");
        PaidMyOrderActivity a = Robolectric.buildActivity(PaidMyOrderActivity.class).setup().get();
        ListView all = tab(a, 0);
        await(() -> all.getAdapter().getCount() == 2);
        // Refuses once, then confirms; the confirmed order moves to 已见面 and also appears on tab 3.
        row(all, 0).findViewById(R.id.tv_paid_confirm).performClick();
        answerDialog(false);
        row(all, 0).findViewById(R.id.tv_paid_confirm).performClick();
        answerDialog(true);
        awaitToast("确认成功，款项已转给对方");
        awaitState(all, 0, "已见面");
        ListView met = tab(a, 3);
        await(() -> met.getAdapter().getCount() == 1);
        assertEquals("喝咖啡", text(row(met, 0), R.id.tv_paid_title));

        row(all, 0).findViewById(R.id.tv_paid_evaluate).performClick();
        String url = shadowOf(a).getNextStartedActivity().getStringExtra(H5BaseActivity.H5URL);
        // The evaluate URL carries goodsId, the logged-in buyer's id and orderId in that order.
        assertTrue(url, url.matches(".*/paidplay/evaluate\\.html\\?goodsId=\\d+&userId=" + UserUtil.getUser().getId() + "&orderId=\\d+"));

        // Appeals are still offered on a met order, and they move it to 申诉审核中.
        row(all, 0).findViewById(R.id.tv_paid_seller_appeal).performClick();
        appeal("对方迟到");
        awaitToast("申诉已提交，请等待审核");
        awaitState(all, 0, "申诉审核中");
    }

    @Test
    public void hostFinishesAMeetingOnlyWithALocationNearTheApplicant() {
        // One order is enough; the seller's finish action must fail first while no location is
        // known.
        paidOrders("看电影");
        login(SELLER);
        PaidMyTakeOrderActivity t = Robolectric.buildActivity(PaidMyTakeOrderActivity.class).setup().get();
        ListView taken = tab(t, 0);
        await(() -> taken.getAdapter().getCount() == 1);
        assertEquals("已申请", text(row(taken, 0), R.id.tv_paid_state));
        row(taken, 0).findViewById(R.id.tv_paid_seller_finish).performClick();
        answerDialog(true);
        // With no location cached the finish is refused by a dialog with this message, and the
        // state stays 已申请.
        assertEquals("您当前定位信息为空，请检查定位权限是否开启，然后重启打开app再试",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // The device has a fix; the applicant's app reports it when it starts.
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permission and sets one last-known GPS fix, which both accounts then read on
        // the same device.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.52);
        fix.setLongitude(113.94);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        login(BUYER);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The buyer's MainActivity start is awaited until LocationUtil holds a GPS location; only
        // then does the session switch back to the seller.
        await(() -> LocationUtil.getInstance().getGPSCacheLocation() != null);
        login(SELLER);

        // The list built earlier is reused; the tap runs under the seller session that is active
        // at click time.
        row(taken, 0).findViewById(R.id.tv_paid_seller_finish).performClick();
        answerDialog(true);
        // Both sides report the same fix, so the distance is 0 metres and the near-enough dialog
        // follows.
        awaitToast("双方距离约0米");
        assertEquals("双方距离较近，符合约玩距离，可以进行确认", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The second answerDialog accepts the distance dialog, which sends the finish; the row
        // then waits for the buyer and hides the finish button.
        answerDialog(true);
        awaitToast("操作成功，等待对方确认");
        awaitState(taken, 0, "待确认见面");
        assertEquals(View.GONE, row(taken, 0).findViewById(R.id.tv_paid_seller_finish).getVisibility());

        login(BUYER);
        PaidMyOrderActivity a = Robolectric.buildActivity(PaidMyOrderActivity.class).setup().get();
        // Tab 2 lists orders waiting for the buyer's confirmation, where the confirm button is
        // visible.
        ListView waiting = tab(a, 2);
        await(() -> waiting.getAdapter().getCount() == 1);
        View r = row(waiting, 0);
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_paid_confirm).getVisibility());
        r.findViewById(R.id.tv_paid_notconfirm).performClick();
        appeal("对方没来");
        awaitToast("申诉已提交，请等待审核");
        // Appealing through the not-confirm action removes the order from the waiting tab.
        await(() -> waiting.getAdapter().getCount() == 0);
    }
}

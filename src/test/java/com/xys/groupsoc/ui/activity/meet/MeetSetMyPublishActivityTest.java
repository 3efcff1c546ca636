/*
 * Checks the list of the logged-in user's own meet-ups, both as MeetSetMyPublishActivity and as
 * MeetSetMyPublishFragment. Each test logs in through TestApp and creates its meet-ups directly in
 * BackendServer, so the screen starts with known rows. It then drives the screen by clicking views
 * and answering dialogs, and checks row texts, toasts and started URLs. Requests run
 * asynchronously, so every check that follows a request first waits with await or with the
 * awaitRows-based list helper. Real-name verification is done by running IdCardOCRVerifyActivity
 * itself, because the publish button behaves differently before and after it.
 */
package com.xys.groupsoc.ui.activity.meet;

import static com.xys.groupsoc.Screens.answerDialog;
import static com.xys.groupsoc.Screens.awaitRows;
import static com.xys.groupsoc.Screens.host;
import static com.xys.groupsoc.Screens.row;
import static com.xys.groupsoc.Screens.startedUrl;
import static com.xys.groupsoc.Screens.text;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xys.groupsoc.R;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.ui.activity.user.IdCardOCRVerifyActivity;
import com.xys.groupsoc.ui.fragment.meet.MeetSetMyPublishFragment;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** My meet-ups (MeetSetMyPublishActivity) and their fragment copy (MeetSetMyPublishFragment). */
@RunWith(RobolectricTestRunner.class)
public class MeetSetMyPublishActivityTest {

    /** Publishes a meet-up for the logged-in user, as the publish page would. */
    private static String publish(String title) {
        // Every meet-up gets the fixed money 88, province 广东 and city 深圳, so the row texts can be
        // asserted exactly. The id returned by BackendServer is what the detail URL must end with.
        JsonObject f = new JsonObject();
        f.addProperty("title", title);
        f.addProperty("money", 88);
        f.addProperty("time", "周六下午");
        f.addProperty("province", "广东");
        f.addProperty("city", "深圳");
        f.addProperty("location", "海岸城");
        return BackendServer.publishMeetSet(UserUtil.getUser().getId(), f);
    }

    /**
     * Looks up lv_paid_list under root and passes it, with the expected row count, to awaitRows.
     * Tests call it again after a change to wait for the new count, not only to fetch the list.
     */
    private static ListView list(View root, int rows) {
        return awaitRows(root.findViewById(R.id.lv_paid_list), rows);
    }

    /**
     * Runs the whole own-list cycle in one order: take down, put back, refuse and confirm a
     * delete, open a detail page, then view the same list as another user. Each step depends on
     * the row positions the step before it left.
     */
    @Test
    public void myMeetUpsTakenDownPutBackDeletedAndOpened() {
        String me = TestApp.login("13800000001").getId();
        String coffee = publish("喝咖啡");
        // Rows come newest first, so 看电影 is row 0 and the coffee meet-up is row 1 for the rest of
        // this test.
        publish("看电影");
        MeetSetMyPublishActivity a = Robolectric.buildActivity(MeetSetMyPublishActivity.class).setup().get();
        ListView lv = list(a.getWindow().getDecorView(), 2);
        assertEquals("我发布的约玩", ((TextView) a.findViewById(R.id.tv_base_centerText)).getText().toString());
        View first = row(lv, 0);
        assertEquals("看电影", text(first, R.id.tv_paid_title));
        // The money 88 is shown as 88.0, and province and city are joined with no separator.
        assertEquals("价格：88.0元", text(first, R.id.tv_paid_price));
        assertEquals("地区：广东深圳", text(first, R.id.tv_paid_address));
        assertEquals("已发布", text(first, R.id.tv_paid_state));

        // Takes down the coffee meet-up (row 1), which makes its delete button usable further on.
        row(lv, 1).findViewById(R.id.tv_paid_stop).performClick();
        await(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已下架", text(row(lv, 1), R.id.tv_paid_state));
        // Row 0 is taken down and then put back, so it ends up published again and still shows to
        // the second user at the end.
        row(lv, 0).findViewById(R.id.tv_paid_stop).performClick();
        await(() -> "已下架".equals(text(row(lv, 0), R.id.tv_paid_state)));
        row(lv, 0).findViewById(R.id.tv_paid_start).performClick();
        await(() -> "上架成功".equals(ShadowToast.getTextOfLatestToast()));

        // The first delete is refused, so the coffee row stays and a tap on it still opens its
        // detail page with its own id.
        row(lv, 1).findViewById(R.id.tv_paid_delete).performClick();
        assertEquals("确定要删除吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        answerDialog(false);
        lv.performItemClick(row(lv, 1), 1, 0);
        assertTrue(startedUrl(a).endsWith("/meet/meet-detail.html?goodsId=" + coffee));
        // This time the delete is confirmed. The list is expected to drop to the one remaining
        // meet-up.
        row(lv, 1).findViewById(R.id.tv_paid_delete).performClick();
        answerDialog(true);
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // lv is the same ListView as before, refilled in place, so row(lv, 0) below reads the
        // reloaded list.
        list(a.getWindow().getDecorView(), 1);
        assertEquals("看电影", text(row(lv, 0), R.id.tv_paid_title));

        // 爬山 is published while the first user is still logged in. The second user should then see
        // two published rows: 看电影 (put back) and 爬山. The deleted coffee meet-up does not appear.
        publish("爬山");
        TestApp.login("13800000002");
        // Passing another user's id as "userid" turns the page read-only: a different title, and
        // the add button and each row's handle bar are hidden.
        MeetSetMyPublishActivity other = Robolectric.buildActivity(MeetSetMyPublishActivity.class, new Intent().putExtra("userid", me)).setup().get();
        ListView theirs = list(other.getWindow().getDecorView(), 2);
        assertEquals("TA发布的约玩", ((TextView) other.findViewById(R.id.tv_base_centerText)).getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.rl_paidplay_add).getVisibility());
        assertEquals(View.GONE, row(theirs, 0).findViewById(R.id.ll_paid_handle).getVisibility());
    }

    /** Taking down and deleting the last meet-up left leaves the list with no rows. */
    @Test
    public void deletingTheLastMeetUpEmptiesTheList() {
        TestApp.login("13800000001");
        publish("喝咖啡");
        MeetSetMyPublishActivity a = Robolectric.buildActivity(MeetSetMyPublishActivity.class).setup().get();
        ListView lv = list(a.getWindow().getDecorView(), 1);
        // The meet-up is taken down before it is deleted, the same order the first test uses for
        // its delete.
        row(lv, 0).findViewById(R.id.tv_paid_stop).performClick();
        await(() -> "已下架".equals(text(row(lv, 0), R.id.tv_paid_state)));
        row(lv, 0).findViewById(R.id.tv_paid_delete).performClick();
        answerDialog(true);
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting for zero rows shows that the reload after the last delete leaves an empty
        // adapter, not the old row.
        list(a.getWindow().getDecorView(), 0);
    }

    /**
     * Checks the add button on both sides of real-name verification, and that resuming the page
     * reloads the list.
     */
    @Test
    public void publishNeedsRealNameThenOpensThePageAndReloadsOnReturn() {
        TestApp.login("13800000001");
        publish("喝咖啡");
        ActivityController<MeetSetMyPublishActivity> c = Robolectric.buildActivity(MeetSetMyPublishActivity.class).setup();
        MeetSetMyPublishActivity a = c.get();
        ListView lv = list(a.getWindow().getDecorView(), 1);
        // Before verification, the tap only shows the real-name dialog, and no activity is
        // started.
        a.findViewById(R.id.rl_paidplay_add).performClick();
        assertEquals("该操作需要先完成实名认证", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        realName();
        a.findViewById(R.id.rl_paidplay_add).performClick();
        // After realName() the same tap opens the publish-type page directly, with isMeet=1.
        assertTrue(startedUrl(a).endsWith("/paidplay/paid-publish-type.html?isMeet=1"));
        publish("看电影");
        // A meet-up published while the page is open shows up only after a pause and resume, which
        // reloads the list into the same lv.
        c.pause().resume();
        list(a.getWindow().getDecorView(), 2);
        assertEquals("看电影", text(row(lv, 0), R.id.tv_paid_title));
    }

    /** Verifies the user's real name as IdCardOCRVerifyActivity does. */
    private static void realName() {
        // Builds the verify screen, fills in its name and id fields, then submits with
        // verify(null). Waiting until that screen is finishing keeps callers from going on before
        // the verification request has completed.
        IdCardOCRVerifyActivity ocr = Robolectric.buildActivity(IdCardOCRVerifyActivity.class).setup().get();
        ((TextView) ocr.findViewById(R.id.et_verify_name)).setText("张三");
        ((TextView) ocr.findViewById(R.id.et_verify_id)).setText("11010519491231002X");
        ocr.verify(null);
        await(ocr::isFinishing);
    }

    /**
     * The fragment is created with a null argument and still lists the logged-in user's own
     * meet-ups. Its add button opens the meet publish page, not the publish-type page the activity
     * opens.
     */
    @Test
    public void fragmentCopyListsMyMeetUpsAndPublishesThroughTheMeetPage() {
        TestApp.login("13800000001");
        publish("喝咖啡");
        publish("看电影");
        realName();
        MeetSetMyPublishFragment f = MeetSetMyPublishFragment.newInstance(null);
        FragmentActivity host = host(f);
        ListView lv = list(f.getView(), 2);
        assertEquals("看电影", text(row(lv, 0), R.id.tv_paid_title));
        f.getView().findViewById(R.id.rl_paidplay_add).performClick();
        assertTrue(startedUrl(host).endsWith("/meet/meetset-publish.html"));
    }
}

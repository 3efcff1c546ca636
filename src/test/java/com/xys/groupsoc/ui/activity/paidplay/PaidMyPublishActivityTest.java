/*
 * Checks the list of the logged-in user's own skills in PaidMyPublishActivity, and the same skills
 * split by service type in PaidPublishTabActivity. Skills are created directly in BackendServer
 * with fixed price and duration, so row texts are predictable and goods ids follow publish order
 * (the first skill is 1). Tests drive the rows' take-down, put-back, delete and authenticate
 * buttons, answer dialogs, and wait for toasts or row counts after each request. Opening the list
 * with another user's id checks the read-only view. The real-name test runs
 * IdCardOCRVerifyActivity from the intent the page starts and returns its result code to the page.
 */
package com.xys.groupsoc.ui.activity.paidplay;

import static com.xys.groupsoc.Screens.answerDialog;
import static com.xys.groupsoc.Screens.awaitRows;
import static com.xys.groupsoc.Screens.row;
import static com.xys.groupsoc.Screens.startedUrl;
import static com.xys.groupsoc.Screens.text;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xys.groupsoc.R;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.ui.activity.user.IdCardOCRVerifyActivity;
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

/** My skills (PaidMyPublishActivity) and my skills by service type (PaidPublishTabActivity). */
@RunWith(RobolectricTestRunner.class)
public class PaidMyPublishActivityTest {

    /** Publishes a skill for the logged-in user, as the publish page would. */
    private static String publish(String title, String serviceType) {
        // A price of "30" with a duration of "小时" is shown as "30元/小时". serviceType chooses the
        // tab of PaidPublishTabActivity a skill appears in.
        JsonObject f = new JsonObject();
        f.addProperty("title", title);
        f.addProperty("price", "30");
        f.addProperty("duration", "小时");
        f.addProperty("type", "1");
        f.addProperty("serviceType", serviceType);
        return BackendServer.publishPaidPlay(UserUtil.getUser().getId(), f);
    }

    /**
     * Looks up lv_paid_list under root and passes it, with the expected row count, to awaitRows.
     * Tests call it again after a change to wait for the new count.
     */
    private static ListView list(View root, int rows) {
        return awaitRows(root.findViewById(R.id.lv_paid_list), rows);
    }

    /**
     * Checks taking a skill down and putting it back, opening its detail page, and another user
     * seeing only published skills.
     */
    @Test
    public void takeDownPutBackAndOthersSeeOnlyPublishedOnes() {
        String me = TestApp.login("13800000001").getId();
        publish("王者上分", "0");
        // Rows are newest first, so 语音陪聊 is row 0 and 王者上分 is row 1.
        publish("语音陪聊", "0");
        PaidMyPublishActivity a = Robolectric.buildActivity(PaidMyPublishActivity.class).setup().get();
        ListView lv = list(a.getWindow().getDecorView(), 2);
        assertEquals("我的技能", ((TextView) a.findViewById(R.id.tv_base_centerText)).getText().toString());
        View first = row(lv, 0);
        assertEquals("语音陪聊", text(first, R.id.tv_paid_title));
        assertEquals("30元/小时", text(first, R.id.tv_paid_price));
        assertEquals("已发布", text(first, R.id.tv_paid_state));
        // A published row hides its delete button.
        assertEquals(View.GONE, first.findViewById(R.id.tv_paid_delete).getVisibility());

        // 语音陪聊 is taken down and stays down for the rest of the test.
        first.findViewById(R.id.tv_paid_stop).performClick();
        await(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已下架", text(row(lv, 0), R.id.tv_paid_state));
        // 王者上分 is taken down and put back, so it ends published.
        row(lv, 1).findViewById(R.id.tv_paid_stop).performClick();
        await(() -> "已下架".equals(text(row(lv, 1), R.id.tv_paid_state)));
        row(lv, 1).findViewById(R.id.tv_paid_start).performClick();
        await(() -> "上架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已发布", text(row(lv, 1), R.id.tv_paid_state));

        lv.performItemClick(row(lv, 1), 1, 0);
        // 王者上分 was published first, so its goods id is 1.
        assertTrue(startedUrl(a).endsWith("/paidplay/paid-detail.html?goodsId=1"));

        TestApp.login("13800000002");
        PaidMyPublishActivity other = Robolectric.buildActivity(PaidMyPublishActivity.class, new Intent().putExtra("userid", me)).setup().get();
        // The other user sees one row, because 语音陪聊 is still taken down.
        ListView theirs = list(other.getWindow().getDecorView(), 1);
        assertEquals("他的技能", ((TextView) other.findViewById(R.id.tv_base_centerText)).getText().toString());
        assertEquals("王者上分", text(row(theirs, 0), R.id.tv_paid_title));
        assertEquals(View.GONE, other.findViewById(R.id.rl_paidplay_add).getVisibility());
        assertEquals(View.GONE, row(theirs, 0).findViewById(R.id.ll_paid_handle).getVisibility());
    }

    @Test
    public void deleteATakenDownSkillAfterConfirming() {
        TestApp.login("13800000001");
        publish("王者上分", "0");
        publish("语音陪聊", "0");
        PaidMyPublishActivity a = Robolectric.buildActivity(PaidMyPublishActivity.class).setup().get();
        ListView lv = list(a.getWindow().getDecorView(), 2);
        row(lv, 0).findViewById(R.id.tv_paid_stop).performClick();
        // The delete button becomes visible only once the row is taken down, so the test waits for
        // that before tapping it.
        await(() -> row(lv, 0).findViewById(R.id.tv_paid_delete).getVisibility() == View.VISIBLE);

        row(lv, 0).findViewById(R.id.tv_paid_delete).performClick();
        assertEquals("确定要删除吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The refused delete leaves both rows in place. The second tap, confirmed, removes 语音陪聊.
        answerDialog(false);
        row(lv, 0).findViewById(R.id.tv_paid_delete).performClick();
        answerDialog(true);
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list reloads to the one remaining skill, 王者上分.
        list(a.getWindow().getDecorView(), 1);
        assertEquals("王者上分", text(row(lv, 0), R.id.tv_paid_title));
    }

    @Test
    public void authenticateASkillOpensItsPage() {
        String me = TestApp.login("13800000001").getId();
        publish("王者上分", "0");
        PaidMyPublishActivity a = Robolectric.buildActivity(PaidMyPublishActivity.class).setup().get();
        ListView lv = list(a.getWindow().getDecorView(), 1);
        row(lv, 0).findViewById(R.id.tv_paid_authen).performClick();
        // The authenticate page gets the skill's goods id, its title and the owner's user id in
        // its query.
        assertTrue(startedUrl(a).endsWith("/paidplay/paid-authenticate.html?goodsId=1&title=王者上分&userId=" + me));
    }

    @Test
    public void publishNeedsRealNameThenOpensThePageAndReloadsOnReturn() {
        TestApp.login("13800000001");
        publish("王者上分", "0");
        ActivityController<PaidMyPublishActivity> c = Robolectric.buildActivity(PaidMyPublishActivity.class).setup();
        PaidMyPublishActivity a = c.get();
        ListView lv = list(a.getWindow().getDecorView(), 1);
        a.findViewById(R.id.rl_paidplay_add).performClick();
        assertEquals("该操作需要先完成实名认证", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Confirming the real-name dialog starts IdCardOCRVerifyActivity for a result.
        answerDialog(true);
        ShadowActivity.IntentForResult verify = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(IdCardOCRVerifyActivity.class.getName(), verify.intent.getComponent().getClassName());
        // The verify screen is built from the very intent the page started, then filled in and
        // submitted.
        IdCardOCRVerifyActivity ocr = Robolectric.buildActivity(IdCardOCRVerifyActivity.class, verify.intent).setup().get();
        ((EditText) ocr.findViewById(R.id.et_verify_name)).setText("张三");
        ((EditText) ocr.findViewById(R.id.et_verify_id)).setText("11010519491231002X");
        ocr.verify(null);
        await(ocr::isFinishing);
        // Handing the verify screen's result code back to the page makes it open the publish-type
        // page.
        shadowOf(a).receiveResult(verify.intent, shadowOf(ocr).getResultCode(), null);
        assertTrue(startedUrl(a).endsWith("/paidplay/paid-publish-type.html?isMeet=1"));

        publish("语音陪聊", "0");
        // A pause and resume reloads the list, which now holds the newly published 语音陪聊 on top.
        c.pause().resume();
        list(a.getWindow().getDecorView(), 2);
        assertEquals("语音陪聊", text(row(lv, 0), R.id.tv_paid_title));

        // Once verified, the add button opens the publish-type page with no dialog.
        a.findViewById(R.id.rl_paidplay_add).performClick();
        assertTrue(startedUrl(a).endsWith("/paidplay/paid-publish-type.html?isMeet=1"));
    }

    @Test
    public void skillsByServiceTypeInTwoTabs() {
        TestApp.login("13800000001");
        publish("王者上分", "0");
        publish("语音陪聊", "0");
        // Service type "1" puts this skill on the second tab. The two with "0" stay on the first.
        publish("上门按摩", "1");
        PaidPublishTabActivity a = Robolectric.buildActivity(PaidPublishTabActivity.class).setup().get();
        ViewPager vp = a.findViewById(R.id.vp_top_content);
        // The first tab is labelled 陪玩 and lists the two service-type-0 skills.
        assertEquals("陪玩", ((TextView) a.findViewById(R.id.tv_consult_view1)).getText().toString());
        ListView play = list(vp.getChildAt(0), 2);
        assertEquals("语音陪聊", text(row(play, 0), R.id.tv_paid_title));
        // Tapping the second label switches the pager to item 1, whose page lists the one
        // service-type-1 skill.
        a.findViewById(R.id.tv_consult_view2).performClick();
        assertEquals(1, vp.getCurrentItem());
        ListView visit = list(vp.getChildAt(1), 1);
        assertEquals("上门按摩", text(row(visit, 0), R.id.tv_paid_title));
    }
}

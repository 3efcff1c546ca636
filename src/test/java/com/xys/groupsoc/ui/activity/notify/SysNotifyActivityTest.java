/*
 * Checks the system-notice screen, which has a tab for system notices and a tab for report
 * results. Tests create the notices through the app's own requests: orders paid through PayFlow
 * notify the seller, and reports are posted and then resolved in BackendServer. The screen is
 * opened with message type 3 after the toasts are cleared. The unread counts, fetched with
 * counts() from DynamicNotifyActivityTest, decide the starting tab and show that viewing marks the
 * notices read. Paging is driven by scrolling the enclosing ScrollView, and rows are read from the
 * list's laid-out children.
 */
package com.xys.groupsoc.ui.activity.notify;

import static com.xys.groupsoc.Screens.fragment;
import static com.xys.groupsoc.Screens.pager;
import static com.xys.groupsoc.Screens.text;
import static com.xys.groupsoc.TestApp.await;
import static com.xys.groupsoc.TestApp.login;
import static com.xys.groupsoc.TestApp.post;
import static com.xys.groupsoc.ui.activity.notify.DynamicNotifyActivityTest.counts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xys.groupsoc.PayFlow;
import com.xys.groupsoc.R;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.http.parm.GetOrderSerialNumberParm;
import com.xys.groupsoc.http.parm.ReportIllegalParam;
import com.xys.groupsoc.ui.fragment.notifymsg.ReportNotifyFragment;
import com.xys.groupsoc.ui.fragment.notifymsg.SysNotifyFragment;
import com.xys.groupsoc.util.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** System notices and report results, each marked read once shown. */
@RunWith(RobolectricTestRunner.class)
public class SysNotifyActivityTest {

    /**
     * Ann publishes one paid play and one meet-up. Bob then orders the paid play 15 times and the
     * meet-up once, which gives Ann 16 system notices.
     */
    @Test
    public void systemNoticesPageOpenTheirOrderAndAreMarkedRead() {
        String ann = login("13800000001").getId();
        JsonObject play = new JsonObject();
        play.addProperty("title", "唱歌");
        play.addProperty("price", "10");
        String playId = BackendServer.publishPaidPlay(ann, play);
        JsonObject meet = new JsonObject();
        meet.addProperty("title", "喝茶");
        meet.addProperty("money", 20);
        String meetId = BackendServer.publishMeetSet(ann, meet);
        login("13800000002");
        for (int i = 0; i < 15; i++) {
            // Type 6 is used for paid-play orders here and 13 for the meet-up order below, each
            // with a count of 1.
            order(playId, 6);
        }
        order(meetId, 13);
        login("13800000001");
        // 15 play orders plus 1 meet-up order make 16 unread notices.
        assertEquals(16, counts().unReadSysNotifyCount);

        SysNotifyActivity screen = open();
        // System notices are unread, so the screen opens on their tab (item 0).
        assertEquals(0, pager(screen.findViewById(R.id.ttf_notify)).getCurrentItem());
        ListView list = fragment(screen, SysNotifyFragment.class).getView().findViewById(R.id.lv_paid_list);
        // The first page shows 15 of the 16, newest first. The meet-up notice, made last, is on
        // top, and the 14th play notice is last.
        await(() -> titles(list).size() == 15);
        assertEquals("收到新的约玩申请", titles(list).get(0));
        assertEquals("收到新的订单", titles(list).get(14));

        ScrollView scroll = fragment(screen, SysNotifyFragment.class).getView().findViewById(R.id.sv_pair_all);
        // Scrolling to the bottom of the ScrollView's content loads the next page, which holds the
        // one remaining notice.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        await(() -> titles(list).size() == 16);
        // Scrolling up and back down asks for another page. The toast reports no more data, and
        // the list stays at 16.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        await(() -> ShadowToast.showedToast("没有更多数据了"));
        assertEquals(16, titles(list).size());

        // Tapping the meet-up notice opens the H5 order page of that order.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent order = shadowOf(screen).getNextStartedActivity();
        // the meet-up order is the 16th order of the store
        assertEquals(UrlUtil.getMeetOrderDetailUrl("16"), order.getStringExtra(H5BaseActivity.H5URL));
        // Tapping a paid-play notice here starts no page; only its title is toasted.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("收到新的订单", ShadowToast.getTextOfLatestToast());

        // Having shown the notices brings the unread count back to 0.
        assertEquals(0, counts().unReadSysNotifyCount);
        // no report results: their tab shows its empty view
        assertEquals(View.VISIBLE, fragment(screen, ReportNotifyFragment.class).getView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void reportResultsOpenTheirTabWhenOnlyTheyAreUnreadAndAreMarkedRead() {
        login("13800000002");
        String ann = login("13800000001").getId();
        // A channel-1 report has no target user and carries a suggestion. The channel-2 report is
        // made against user id "10001".
        report(1, null, "太卡了");
        report(2, "10001", "骚扰");
        // Report "2" is upheld with a text of result and suggestion joined by "#". The row shows
        // them split: "已处理" as the result and "请文明交友" as the suggestion.
        BackendServer.resolveReport("2", true, "已处理#请文明交友");
        // Both reports count as unread results here, so the count is 2.
        assertEquals(2, counts().unReadReportResultCount);

        SysNotifyActivity screen = open();
        // No system notices are unread, so the screen opens on the report tab (item 1).
        assertEquals(1, pager(screen.findViewById(R.id.ttf_notify)).getCurrentItem());
        ListView list = fragment(screen, ReportNotifyFragment.class).getView().findViewById(R.id.lv_notify_list);
        // Waits for the load toast and an adapter, then idles the main looper so any work the load
        // posted has run before the rows are read.
        await(() -> ShadowToast.showedToast("加载成功") && list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());
        // Row 0 is the upheld channel-2 report. Its object line names the reported account by id.
        View upheld = rows.getView(0, null, list);
        assertEquals("举报成功通知", text(upheld, R.id.tv_notify_state));
        assertEquals("举报对象：用户账号(id:10001)", text(upheld, R.id.tv_notify_object));
        assertEquals("反馈结果：已处理", text(upheld, R.id.tv_notify_result));
        assertEquals("客服建议：请文明交友", text(upheld, R.id.tv_notify_kefusuggest));
        // The channel-1 report shows its own content as the submitted suggestion, in the object
        // field.
        assertEquals("提交建议：太卡了", text(rows.getView(1, null, list), R.id.tv_notify_object));

        assertEquals(0, counts().unReadReportResultCount);
    }

    // ---- the screen ----

    /** Opens the notices as the "me" tab does, after it has loaded the unread counts. */
    private static SysNotifyActivity open() {
        // Old toasts are cleared so the showedToast waits only match toasts from this screen.
        ShadowToast.reset();
        SysNotifyActivity screen = Robolectric.buildActivity(SysNotifyActivity.class,
                new Intent().putExtra(SysNotifyActivity.msgTypeKey, 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The notices' titles as the rows show them, top first. */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Reads the list's attached child views, not its adapter, so only rows the list has laid
        // out are counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) ((ViewGroup) list.getChildAt(i)).findViewById(R.id.tv_notify_title)).getText().toString());
        }
        return titles;
    }

    // ---- set-up through the app's own requests ----

    /** Orders an offer; the test's payment call marks it paid, which notifies the seller. */
    private static void order(String goodsId, int type) {
        // One unit of the given offer is ordered, with type telling a paid play from a meet-up.
        GetOrderSerialNumberParm parm = new GetOrderSerialNumberParm();
        parm.goodsId = goodsId;
        parm.type = type;
        parm.count = 1;
        PayFlow.paidOrder(parm);
    }

    private static void report(int channel, String otherUserId, String content) {
        // channel picks the kind of report, and otherUserid may be null when no user is reported.
        ReportIllegalParam parm = new ReportIllegalParam();
        parm.channel = channel;
        parm.otherUserid = otherUserId;
        parm.content = content;
        post(parm);
    }
}

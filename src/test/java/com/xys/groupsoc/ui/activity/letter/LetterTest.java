/*
 * Tests the letter screens against a shared fixture. `@Before` has b send two letters to a and a
 * send one to b, and it leaves a logged in. `tab(act, i)` picks the received (0) or sent (1) list,
 * and `rows` reads one field from each row of a list. Tests follow started intents from the list
 * to the detail, reply, profile and send screens, reopening screens to check what was stored.
 */
package com.xys.groupsoc.ui.activity.letter;

import static com.xys.groupsoc.MessageTestSupport.rows;
import static com.xys.groupsoc.MessageTestSupport.tab;
import static com.xys.groupsoc.Screens.withText;
import static com.xys.groupsoc.TestApp.await;
import static com.xys.groupsoc.TestApp.login;
import static com.xys.groupsoc.TestApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.http.parm.SendLetterParam;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Letters: the received and sent lists, marking read, reading, replying, deleting and writing. */
@RunWith(RobolectricTestRunner.class)
public class LetterTest {
    private String a;
    private String b;

    private static void letter(String to, String title) {
        SendLetterParam p = new SendLetterParam();
        // `post(p)` sends as whoever logged in last.
        p.receiveUserId = to;
        p.title = title;
        // The body is always the title plus " text", for example "second text".
        p.text = title + " text";
        post(p);
    }

    /** B writes two letters to A, A one to B; A is logged in. */
    @Before
    public void letters() {
        a = login("13800000001").getId();
        // Logging in as b last makes b the sender of the next two letters.
        b = login("13800000002").getId();
        letter(a, "first");
        letter(a, "second");
        // Switching back to a makes a the sender of "reply", and a stays logged in for every test.
        login("13800000001");
        letter(b, "reply");
    }

    private static ReceivedLetterActivity open() {
        return Robolectric.buildActivity(ReceivedLetterActivity.class).setup().get();
    }

    @Test
    public void receivedAndSentLettersAreListed() {
        ReceivedLetterActivity act = open();
        ListView received = tab(act, 0);
        // Received letters are listed newest first, and both start unread.
        assertEquals(List.of("second", "first"), rows(received, R.id.tv_item_title));
        assertEquals(List.of("未读", "未读"), rows(received, R.id.tv_item_readstate));
        assertEquals(List.of("reply"), rows(tab(act, 1), R.id.tv_item_title));
    }

    @Test
    public void withoutLettersBothTabsSaySo() {
        // User 3 has neither received nor sent any letters.
        login("13800000003");
        ReceivedLetterActivity act = open();
        // Selecting tab 0 first means `act.findViewById` finds the received tab's empty view. The
        // sent tab's empty view is reached through its list's parent, because both use the same
        // id.
        tab(act, 0);
        TextView empty = act.findViewById(R.id.empty_view);
        assertEquals("没有收到信件", empty.getText().toString());
        View sent = tab(act, 1);
        assertEquals("没有发送过信件", ((TextView) ((View) sent.getParent()).findViewById(R.id.empty_view)).getText().toString());
    }

    @Test
    public void markAllReadShowsThemRead() {
        ReceivedLetterActivity act = open();
        ListView received = tab(act, 0);
        // The right-hand text marks every received letter read; the update is asynchronous, so the
        // test polls.
        act.getTv_base_rightText().performClick();
        await(() -> rows(received, R.id.tv_item_readstate).equals(List.of("已读", "已读")));

        tab(act, 1);
        // The mark-all-read button is hidden on the sent tab.
        assertEquals(View.GONE, act.getTv_base_rightText().getVisibility());
    }
    /** Taps the row: the detail screen is started with the letter; opens it as started. */
    private static LetterDetailActivity openRow(ReceivedLetterActivity act, ListView lv, int row) {
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(LetterDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The started intent is replayed into a real `LetterDetailActivity`.
        return Robolectric.buildActivity(LetterDetailActivity.class, detail).setup().get();
    }

    @Test
    public void readingALetterMarksItReadAndOffersReplyAndProfile() {
        ReceivedLetterActivity act = open();
        ListView received = tab(act, 0);
        // Row 0 is b's "second" letter, so its avatar opens b's profile.
        received.getAdapter().getView(0, null, received).findViewById(R.id.cv_item_usericon).performClick();
        Intent profile = shadowOf(act).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(b, profile.getStringExtra("userid"));

        LetterDetailActivity detail = openRow(act, received, 0);
        // Opening the letter updates the read state in the existing list.
        assertEquals("已读", rows(received, R.id.tv_item_readstate).get(0));
        assertEquals("second", ((TextView) detail.findViewById(R.id.tv_sendletter_title)).getText().toString());
        assertEquals("second text", ((TextView) detail.findViewById(R.id.tv_sendletter_content)).getText().toString());
        assertEquals("回信", detail.getTv_base_rightText().getText().toString());

        // On the detail screen the right-hand text starts a reply addressed to b.
        detail.getTv_base_rightText().performClick();
        Intent reply = shadowOf(detail).getNextStartedActivity();
        assertEquals(SendLetterActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(b, reply.getStringExtra("otherUserId"));

        ListView again = tab(open(), 0);
        // A fresh list shows that the read state was stored, and only for the letter that was
        // opened.
        assertEquals(List.of("已读", "未读"), rows(again, R.id.tv_item_readstate));
    }

    @Test
    public void deletingALetterRemovesItFromTheList() {
        // The controller is kept so the same list activity can be paused and resumed later.
        ActivityController<ReceivedLetterActivity> list = Robolectric.buildActivity(ReceivedLetterActivity.class).setup();
        ListView received = tab(list.get(), 0);
        LetterDetailActivity detail = openRow(list.get(), received, 0);
        View delete = withText(detail.getWindow().getDecorView(), "删除");
        delete.performClick();
        // the loading dialog is an AlertDialog too: wait for the one that follows the answer
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Confirming the result dialog finishes the detail screen with `RESULT_OK`.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Pausing and resuming the same list, without rebuilding it, is enough for it to drop the
        // deleted letter.
        list.pause().resume();
        await(() -> rows(received, R.id.tv_item_title).equals(List.of("first")));
    }

    @Test
    public void writingALetterFromAProfileSendsItToTheOtherUser() {
        UserHomepageActivity profile = Robolectric.buildActivity(UserHomepageActivity.class, new Intent().putExtra("userid", b)).setup().get();
        // Waits until the profile has loaded b before tapping its buttons.
        await(() -> ("id:" + b).equals(Screens.text(profile, R.id.tv_me_id)));
        ((View) withText(profile.findViewById(R.id.ll_homepage_like), "写信").getParent()).performClick();
        SendLetterActivity send = Robolectric.buildActivity(SendLetterActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ((TextView) send.findViewById(R.id.ed_sendletter_title)).setText("hi");
        ((TextView) send.findViewById(R.id.ed_sendletter_content)).setText("how are you");
        // The right-hand text sends the letter.
        send.getTv_base_rightText().performClick();
        await(() -> "信件发送成功".equals(ShadowToast.getTextOfLatestToast()));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("你的信件已经由飞鸽寄出，期待对方的回信吧~", ((TextView) dialog.findViewById(R.id.tv_sendsuccess_tips)).getText().toString());
        // Tapping the tip dialog's button finishes the send screen.
        dialog.findViewById(R.id.tv_sendsuccess_knowit).performClick();
        assertTrue(send.isFinishing());

        // As b, the new "hi" sits above "reply" from the fixture.
        login("13800000002");
        assertEquals(List.of("hi", "reply"), rows(tab(open(), 0), R.id.tv_item_title));
    }
}

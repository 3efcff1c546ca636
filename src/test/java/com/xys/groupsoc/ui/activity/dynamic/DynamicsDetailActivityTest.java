/*
 * Robolectric tests for the post detail screen, using posts built by the `Posts` helpers. Each
 * test creates users, a post with id "1" and its comments, then opens the screen by that id and
 * reads the list header and the comment rows. `open()` returns only after the load toast and a
 * filled comment count have appeared, so no assertion reads a half-bound list. `comments()` reads
 * rows through the wrapped adapter, which skips the header. Tests follow started intents into the
 * picture pager, profile and report screens, and reopen the screen to show that comments and likes
 * were stored.
 */
package com.xys.groupsoc.ui.activity.dynamic;

import static com.xys.groupsoc.Posts.comment;
import static com.xys.groupsoc.Posts.publish;
import static com.xys.groupsoc.Posts.user;
import static com.xys.groupsoc.Posts.verify;
import static com.xys.groupsoc.Screens.text;
import static com.xys.groupsoc.TestApp.await;
import static com.xys.groupsoc.TestApp.forgetLastTap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.ui.activity.LookupPictureActivity;
import com.xys.groupsoc.ui.activity.user.ReportIllegalActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A post's detail: the post, its comments and what can be done with them. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsDetailActivityTest {

    @Test
    public void opensByIdWithPicturesAndComments() throws Exception {
        // `author` keeps the id returned for Ann; the profile and report intents checked below
        // must carry exactly this id.
        String author = user("13800000001", "Ann");
        // The 2 given here comes back as two pictures in the first image row, which is asserted
        // below.
        publish("sunny day", 2);
        user("13800000002", "Bob");
        comment("1", "nice");
        user("13800000003", "Cat");
        comment("1", "lovely");

        DynamicsDetailActivity detail = open();

        // Child 0 of the comment list is the post header, not a comment.
        View header = ((ListView) detail.findViewById(R.id.lv_comment_list)).getChildAt(0);
        assertEquals("sunny day", text(header, R.id.tv_item_text));
        assertEquals("Ann", text(header, R.id.tv_item_username));
        // Two comments were written (by Bob and Cat), so the header's count reads "2".
        assertEquals("2", text(header, R.id.iv_item_commentcount));
        ViewGroup row = (ViewGroup) ((ViewGroup) header.findViewById(R.id.ll_dynamic_images)).getChildAt(0);
        assertEquals(2, row.getChildCount());
        // Comments are listed newest first: "lovely" was written after "nice".
        assertEquals(Arrays.asList("lovely", "nice"), comments(detail));
        // `open()` resets toasts before launching, so this toast can only come from this load.
        assertEquals("加载成功", ShadowToast.getTextOfLatestToast());

        // A picture opens the picture pager at that picture
        row.getChildAt(1).performClick();
        // Tapping the second picture (index 1) starts the pager; its intent is read here and
        // replayed below.
        Intent pictures = shadowOf(detail).getNextStartedActivity();
        assertEquals(2, pictures.getIntExtra("EXTRA_FROM", 0));
        // The started intent is fed into a real `LookupPictureActivity` so the pager it builds can
        // be inspected.
        LookupPictureActivity lookup = Robolectric.buildActivity(LookupPictureActivity.class, pictures).setup().get();
        ViewPager pager = lookup.findViewById(R.id.vp_picture_image);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager holds both pictures and starts on index 1, the one that was tapped.
        assertEquals(1, pager.getCurrentItem());

        // The avatar and the name open the author's page
        header.findViewById(R.id.cv_item_usericon).performClick();
        // The avatar and the name each start a profile intent carrying the author's id.
        assertEquals(author, shadowOf(detail).getNextStartedActivity().getStringExtra("userid"));
        header.findViewById(R.id.tv_item_username).performClick();
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(author, profile.getStringExtra("userid"));

        // "more" offers to report the post
        detail.getIv_base_rightimage().performClick();
        // The "more" button opens a dialog, and its first button offers the report.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_first);
        assertEquals("举报该条动态", ((TextView) sheet).getText().toString());
        sheet.performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportIllegalActivity.class.getName(), report.getComponent().getClassName());
        // The report intent carries channel 3, the post id "1" and the author's id.
        assertEquals(3, report.getIntExtra("extra_reportChannel", 0));
        assertEquals("1", report.getStringExtra("extra_dynamicId"));
        assertEquals(author, report.getStringExtra("extra_otherUserId"));
    }

    @Test
    public void loadsMoreCommentsAtTheEndOfTheList() {
        user("13800000001", "Ann");
        publish("many words", 0);
        user("13800000002", "Bob");
        // 31 comments is one more than the 30 shown by the first load, so a single paging step has
        // exactly one comment left to fetch.
        for (int i = 1; i <= 31; i++) {
            comment("1", "c" + i);
        }
        DynamicsDetailActivity detail = open();
        assertEquals(30, comments(detail).size());
        // Newest first, so the last comment written, "c31", is at the top.
        assertEquals("c31", comments(detail).get(0));

        // Without this reset, the load toast from `open()` would already satisfy the wait below.
        ShadowToast.reset();
        scrollToEnd(detail);
        await(() -> ShadowToast.showedToast("加载成功"));
        assertEquals(31, comments(detail).size());
        // The fetched page appends the oldest comment, "c1", at position 30.
        assertEquals("c1", comments(detail).get(30));

        // A second scroll asks for another page; none is left, so a different toast appears and
        // the count stays at 31.
        scrollToEnd(detail);
        await(() -> ShadowToast.showedToast("没有更多数据了"));
        assertEquals(31, comments(detail).size());
    }

    @Test
    public void commentsAndRepliesGoOnTopAndAreStored() {
        user("13800000001", "Ann");
        publish("my cat", 0);
        user("13800000002", "Bob");
        comment("1", "cute");
        user("13800000003", "Cat");
        verify(3);
        DynamicsDetailActivity detail = open();
        EditText input = detail.findViewById(R.id.et_detial_commentinput);

        // With an empty input, sending only shows a prompt toast and posts nothing.
        send(detail);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        input.setText("so sweet");
        send(detail);
        // Posting is asynchronous, so the test polls for the success toast.
        await(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new comment goes above the existing "cute".
        assertEquals(Arrays.asList("so sweet", "cute"), comments(detail));

        ListView list = detail.findViewById(R.id.lv_comment_list);
        // Adapter positions include the header views; here position 3 is Bob's "cute" row, as the
        // reply hint asserted next confirms.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 0);
        assertEquals("回复 Bob:", input.getHint().toString());
        input.setText("thanks");
        // The previous success toast is still the latest one, so without a reset the next wait
        // would pass at once.
        ShadowToast.reset();
        send(detail);
        await(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        // A reply is stored with a "回复@Bob : " prefix in front of the typed text.
        assertEquals("回复@Bob : thanks", comments(detail).get(0));
        // After the reply is sent, the hint falls back to the default prompt.
        assertEquals("添加你的评论", input.getHint().toString());

        // A fresh activity reloads from storage, which shows that all three comments were kept,
        // newest first.
        DynamicsDetailActivity again = open();
        assertEquals(Arrays.asList("回复@Bob : thanks", "so sweet", "cute"), comments(again));
    }

    /** A reply being typed keeps its text and its "回复 Bob:" hint when the comment list is scrolled. */
    @Test
    public void typedReplyStaysWhenTheListIsScrolled() {
        user("13800000001", "Ann");
        publish("my cat", 0);
        user("13800000002", "Bob");
        comment("1", "cute");
        user("13800000003", "Cat");
        DynamicsDetailActivity detail = open();
        EditText input = detail.findViewById(R.id.et_detial_commentinput);
        ListView list = detail.findViewById(R.id.lv_comment_list);
        // The first comment row sits right after the headers, so its adapter position equals the
        // header count.
        int bob = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(bob, null, list), bob, 0);
        input.setText("thanks");

        // a finger drags the list up and rests before lifting: touch-scroll, then idle
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        // All three events share down time `t`. The 150-pixel drag is large enough to count as a
        // scroll rather than a tap, so the list passes through touch-scroll before the lift.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 150, 0));
        // Idling runs the scroll-state callbacks that the touch sequence posted, before the input
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Both the typed text and the reply target in the hint must survive the scroll.
        assertEquals("thanks", input.getText().toString());
        assertEquals("回复 Bob:", input.getHint().toString());
    }

    @Test
    public void likeAndUnlikeFlipTheCountAndAreStored() {
        user("13800000001", "Ann");
        publish("like me", 0);
        user("13800000002", "Bob");
        DynamicsDetailActivity detail = open();
        View header = ((ListView) detail.findViewById(R.id.lv_comment_list)).getChildAt(0);
        // Bob likes the post, and the count changes from 0 to 1 in place.
        header.findViewById(R.id.rl_item_like).performClick();
        assertEquals("1", text(header, R.id.iv_item_surnamecount));

        // A new activity instance reads the stored state: the count is still 1 and the icon is the
        // selected drawable.
        DynamicsDetailActivity again = open();
        View header2 = ((ListView) again.findViewById(R.id.lv_comment_list)).getChildAt(0);
        assertEquals("1", text(header2, R.id.iv_item_surnamecount));
        assertEquals(R.drawable.icon_like_select,
                shadowOf(((android.widget.ImageView) header2.findViewById(R.id.iv_item_surname)).getDrawable()).getCreatedFromResId());
        // A second tap by the same user removes the like, and the count drops back to 0.
        header2.findViewById(R.id.rl_item_like).performClick();
        assertEquals("0", text(header2, R.id.iv_item_surnamecount));

        // A third instance confirms that the unlike was stored as well.
        View header3 = ((ListView) open().findViewById(R.id.lv_comment_list)).getChildAt(0);
        assertEquals("0", text(header3, R.id.iv_item_surnamecount));
    }

    // ---- helpers ----

    /** Opens the detail by the post's id (as the notices do) and waits for the post and its comments. */
    private static DynamicsDetailActivity open() {
        // Clearing toasts first means `showedToast` below can only match a toast from this launch.
        ShadowToast.reset();
        // Only the id "1" is passed, and it always names the first post published in each test.
        DynamicsDetailActivity detail = Robolectric.buildActivity(DynamicsDetailActivity.class,
                new Intent().putExtra(DynamicsDetailActivity.EXTRA_DYNAMICSID, "1")).setup().get();
        ListView list = detail.findViewById(R.id.lv_comment_list);
        // The wait needs both the load toast and a non-empty comment count in the header, so the
        // post data is bound and not only announced.
        await(() -> ShadowToast.showedToast("加载成功") && !text(list.getChildAt(0), R.id.iv_item_commentcount).isEmpty());
        // Runs any main-looper work still pending after the wait, before callers inspect views.
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static void send(DynamicsDetailActivity detail) {
        forgetLastTap();
        detail.findViewById(R.id.tv_comment_send).performClick();
    }

    private static void scrollToEnd(DynamicsDetailActivity detail) {
        ListView list = detail.findViewById(R.id.lv_comment_list);
        // Selecting the last adapter position, headers included, moves the list to its end. Idling
        // lets the list's scroll handling ask for the next page.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the comment rows, top first. */
    private static List<String> comments(DynamicsDetailActivity detail) {
        ListView list = detail.findViewById(R.id.lv_comment_list);
        // Unwrapping the `HeaderViewListAdapter` makes index 0 the first comment instead of the
        // post header.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh from the adapter rather than taken from visible children, so
            // rows that are off-screen are counted too.
            texts.add(text(adapter.getView(i, null, list), R.id.tv_comment_content));
        }
        return texts;
    }
}

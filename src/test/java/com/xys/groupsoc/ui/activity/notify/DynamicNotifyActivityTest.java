/*
 * Checks the notices screen that lists comments on and likes of the logged-in user's posts, one
 * pager tab per kind. Tests make several accounts publish, comment and like through the Posts
 * helpers, then log back in as the post owner. Before the screen is built the unread counts are
 * loaded, as its host does, and the tab that opens first depends on which kind is unread. Rows are
 * read by building them from the list's wrapped adapter. Re-asking the server for the counts shows
 * whether opening the screen marked the notices read.
 */
package com.xys.groupsoc.ui.activity.notify;

import static com.xys.groupsoc.Posts.comment;
import static com.xys.groupsoc.Posts.like;
import static com.xys.groupsoc.Posts.publish;
import static com.xys.groupsoc.Posts.user;
import static com.xys.groupsoc.Screens.pager;
import static com.xys.groupsoc.Screens.text;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.http.entity.UnReadMsgCountResult;
import com.xys.groupsoc.presenter.dynamic.IUnReadMsgPresentImpl;
import com.xys.groupsoc.ui.activity.dynamic.DynamicsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The comment and like notices of my posts. */
@RunWith(RobolectricTestRunner.class)
public class DynamicNotifyActivityTest {

    /**
     * These values must equal the "msgType" argument of each tab's fragment, which list() matches
     * against.
     */
    private static final int COMMENTS = 1, LIKES = 2;

    /**
     * Two posts (ids "1" and "2"), 15 comments from Bob on post one, and one like on post two. Cat
     * then comments once on post two and likes post one. That gives Ann 16 comment notices and 2
     * like notices.
     */
    @Test
    public void commentAndLikeNoticesListPageOpenTheirPostAndAreRead() {
        user("13800000001", "Ann");
        publish("post one");
        publish("post two");
        user("13800000002", "Bob");
        for (int i = 1; i <= 15; i++) {
            comment("1", "c" + i);
        }
        like("2");
        user("13800000003", "Cat");
        comment("2", "wow");
        like("1");
        user("13800000001", "Ann");

        DynamicNotifyActivity screen = open();
        // Comments are unread, so the pager starts on the comments tab (item 0).
        assertEquals(0, pager(screen.findViewById(R.id.ttf_notify)).getCurrentItem());
        ListView comments = list(screen, COMMENTS);
        // The first page holds 15 of the 16 comment notices, newest first, so Cat's "wow" is on
        // top.
        await(() -> rows(comments).size() == 15);
        assertEquals("wow", rows(comments).get(0));
        View first = ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter().getView(0, null, comments);
        assertEquals("Cat", text(first, R.id.tv_item_username));
        // The content line is the post owner's name, " : ", then the post text with a trailing
        // space.
        assertEquals("Ann : post two ", text(first, R.id.iv_item_centent));

        // Selecting the last row makes the list load its next page. That page brings the 16th and
        // oldest notice, Bob's "c1".
        comments.setSelection(comments.getAdapter().getCount() - 1);
        await(() -> rows(comments).size() == 16);
        assertEquals("c1", rows(comments).get(15));

        // Tapping the top notice opens the post it was left on, post "2", by its id.
        comments.performItemClick(first, 0, 0);
        Intent post = shadowOf(screen).getNextStartedActivity();
        assertEquals(DynamicsDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("2", post.getStringExtra(DynamicsDetailActivity.EXTRA_DYNAMICSID));

        ListView likes = list(screen, LIKES);
        await(() -> rows(likes).size() == 2);
        assertEquals(Arrays.asList("赞了我", "赞了我"), rows(likes));

        // Once both tabs have loaded, both unread counts read 0.
        UnReadMsgCountResult counts = counts();
        assertEquals(0, counts.unReadCommentCount);
        assertEquals(0, counts.unReadDynamicsLikeCount);
    }

    @Test
    public void opensOnLikesWhenOnlyLikesAreUnread() {
        user("13800000001", "Ann");
        publish("post one");
        user("13800000002", "Bob");
        like("1");
        user("13800000001", "Ann");

        DynamicNotifyActivity screen = open();
        // With only likes unread, the pager starts on the likes tab (item 1).
        assertEquals(1, pager(screen.findViewById(R.id.ttf_notify)).getCurrentItem());
        ListView likes = list(screen, LIKES);
        await(() -> rows(likes).size() == 1);
        assertEquals("Bob", text(((HeaderViewListAdapter) likes.getAdapter()).getWrappedAdapter()
                .getView(0, null, likes), R.id.tv_item_username));
    }

    // ---- the screen ----

    /** Opens the notices as their host does: with the unread counts loaded first. */
    private static DynamicNotifyActivity open() {
        // The counts are loaded first because the screen chooses its first tab from them.
        counts();
        DynamicNotifyActivity screen = Robolectric.buildActivity(DynamicNotifyActivity.class).setup().get();
        // Idling the main looper runs the work the screen posted during setup before any checks
        // start.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Asks the server for the unread counts as the app does (CODE0097). */
    static UnReadMsgCountResult counts() {
        // await compares object identity. It waits until the presenter holds a new result object,
        // even if the new counts equal the old ones.
        UnReadMsgCountResult before = IUnReadMsgPresentImpl.getInstance().getmReadMsgResult();
        IUnReadMsgPresentImpl.getInstance().loadUnReadMsgCountData();
        await(() -> IUnReadMsgPresentImpl.getInstance().getmReadMsgResult() != before);
        return IUnReadMsgPresentImpl.getInstance().getmReadMsgResult();
    }

    private static ListView list(DynamicNotifyActivity screen, int type) {
        // Returns null when no fragment carries the requested msgType.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("msgType") == type) return f.getView().findViewById(R.id.lv_dynamic_notify);
        }
        return null;
    }

    /** The notices' texts (a comment, or "赞了我" for a like), top first. */
    private static List<String> rows(ListView list) {
        // The list wraps its adapter with header or footer views, so rows are read from the
        // wrapped adapter. Each row is freshly built with getView. Rows without a tv_item_comment
        // view are skipped.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView comment = adapter.getView(i, null, list).findViewById(R.id.tv_item_comment);
            if (comment != null) texts.add(comment.getText().toString());
        }
        return texts;
    }
}

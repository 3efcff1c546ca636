/*
 * Covers three small screens from one shared setup: Cathy posts, Bob comments on that post, and Me
 * is created last to view them. The circle page is checked card by card, and the first comment row
 * of the post detail is used to open its author's profile. The rune picker is checked for toggling
 * a free rune and for refusing a locked one.
 */
package com.xys.groupsoc.people;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.parm.AddCommentParm;
import com.xys.groupsoc.http.parm.DynamicsParm;
import com.xys.groupsoc.ui.activity.CircleHomeActivity;
import com.xys.groupsoc.ui.activity.dynamic.DynamicsDetailActivity;
import com.xys.groupsoc.ui.activity.user.MateFlagActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A circle's people, a commenter's profile, choosing runes. */
@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    @Test
    public void circleCardsCommenterProfileAndRunes() {
        People.user("13900000004", "Cathy", 2, "1990-05-04", "北京市 北京市");
        DynamicsParm post = new DynamicsParm();
        post.setContent("hello");
        TestApp.post(post);
        User bob = People.user("13900000002", "Bob", 1, "1990-03-04", "广东省 深圳市");
        AddCommentParm comment = new AddCommentParm();
        // Cathy's post above is the first on the server, so its id is 1, the same id the detail
        // screen opens below.
        comment.dynamicsid = "1";
        comment.content = "nice";
        // Bob, the user created just before, is the commenter.
        TestApp.post(comment);
        People.user("13900000009", "Me", 1, "1992-01-02", "广东省 深圳市");

        // a circle's page shows people nationwide, one card at a time
        CircleHomeActivity circle = Robolectric.buildActivity(CircleHomeActivity.class,
                new Intent().putExtra("circleName", "旅行").putExtra("circleId", 2)).setup().get();
        assertEquals("旅行", ((TextView) circle.findViewById(R.id.tv_base_centerText)).getText().toString());
        TextView card = circle.findViewById(R.id.tv_item_username);
        // The card's name is filled in only after the server replies, so the test first waits for
        // any text.
        await(() -> card.getText().length() > 0);
        // Bob's card comes first; the next button then shows Cathy on the same view.
        assertEquals("Bob", card.getText().toString());
        circle.findViewById(R.id.iv_item_next).performClick();
        assertEquals("Cathy", card.getText().toString());

        // the commenter's avatar opens the commenter's profile
        DynamicsDetailActivity detail = Robolectric.buildActivity(DynamicsDetailActivity.class,
                new Intent().putExtra("dynamicsid", "1")).setup().get();
        ListView comments = detail.findViewById(R.id.lv_comment_list);
        // Waits until the adapter holds more rows than its headers plus one trailing row, which
        // means at least one comment has loaded.
        await(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > comments.getHeaderViewsCount() + 1);
        // Position getHeaderViewsCount() is the first comment row, which is Bob's.
        View row = comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments);
        row.findViewById(R.id.cv_item_usericon).performClick();
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob.getId(), profile.getStringExtra("userid"));

        // runes: a blue one toggles, a purple one needs a membership
        MateFlagActivity flags = Robolectric.buildActivity(MateFlagActivity.class).setup().get();
        GridView blue = flags.findViewById(R.id.rv_flag_rune1).findViewById(R.id.gv_rune_list);
        await(() -> blue.getAdapter() != null);
        // Clicking item 0 twice selects it and then clears it; a fresh view is built after each
        // click to read the current state.
        blue.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, blue.getAdapter().getView(0, null, blue).findViewById(R.id.iv_icon_select).getVisibility());
        blue.performItemClick(null, 0, 0);
        assertEquals(View.INVISIBLE, blue.getAdapter().getView(0, null, blue).findViewById(R.id.iv_icon_select).getVisibility());
        GridView purple = flags.findViewById(R.id.rv_flag_rune2).findViewById(R.id.gv_rune_list);
        // Item 0 of the second grid is already locked before any click.
        assertEquals(View.VISIBLE, purple.getAdapter().getView(0, null, purple).findViewById(R.id.iv_icon_lock).getVisibility());
        purple.performItemClick(null, 0, 0);
        assertEquals("您未开通该会员等级的符文，请开通会员后再试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}

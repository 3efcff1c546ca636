/*
 * Sends a gift from a post in the feed and checks that an author cannot gift their own post. Both
 * users first go through PayFlow.signInAndGive, and then the author publishes a post directly
 * through the backend. The feed helper opens the main screen's feed tab, waits until the list
 * holds enough posts, unwraps the header adapter and builds a row to find the gift button that
 * opens the gift sheet.
 */
package com.xys.groupsoc.ui.adapter;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xys.groupsoc.PayFlow;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.http.parm.DynamicsParm;
import com.xys.groupsoc.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sending the author of a post in the feed a gift; not to oneself. */
@RunWith(RobolectricTestRunner.class)
public class PostGiftTest {

    /** The feed tab's first list (its notice header aside), once it shows the posts. */
    private static ListAdapter feed(int posts) {
        MainActivity main = Screens.main(2);
        // A one-element array lets the polling lambda store the list it finds.
        final ListView[] list = new ListView[1];
        await(() -> {
            list[0] = main.findViewById(R.id.lv_dynamic_list);
            // Polls until the list exists, has an adapter and holds at least the requested number
            // of posts, because the tab and its data load asynchronously.
            return list[0] != null && list[0].getAdapter() != null && posts(list[0]).getCount() >= posts;
        });
        return posts(list[0]);
    }

    private static ListAdapter posts(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Unwrapping the header adapter makes row 0 the first post rather than the notice header.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Taps the gift of a row, sends its first gift (1 coin) from a wallet of the given coins. */
    private static void giveFromRow(ListAdapter posts, int row, long coins) {
        // Builds the row view without a parent, only to reach its gift button.
        View item = posts.getView(row, null, null);
        Dialog sheet = PayFlow.giftSheet(item.findViewById(R.id.rl_item_gift), coins);
        PayFlow.pickGift(sheet, 0);
        sheet.findViewById(R.id.tv_gift_send).performClick();
    }

    @Test
    public void authorOfAPostGetsTheGiftButNotFromThemselves() {
        PayFlow.signInAndGive("13800000801", TestApp.login("13800000802").getId(), 0);
        TestApp.login("13800000801");
        DynamicsParm post = new DynamicsParm();
        post.setContent("今天天气不错");
        TestApp.post(post);

        PayFlow.signInAndGive("13800000803", TestApp.login("13800000802").getId(), 0);
        TestApp.login("13800000803");
        // With a wallet of 4 coins, the 1-coin gift is affordable, so the send succeeds and a
        // thank-you dialog appears.
        giveFromRow(feed(1), 0, 4);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_tips) != null);
        assertEquals("发送礼物成功，谢谢你的鼓励",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_tips)).getText().toString());

        TestApp.login("13800000801");
        // The author's own post is refused with a toast before any coins are charged.
        giveFromRow(feed(1), 0, 4);
        assertEquals("不能给自己送礼物", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the super-like list screen against the test backend. Users log in in turn, buy coins and
 * send 爆灯 to one another through post, and then the activity is built and its two tabs are read.
 * tab(act, n) returns a tab's ListView, and rows gives one view's texts across its rows, so each
 * assertion checks a whole tab in order. The last login decides who sends, so the order of login
 * calls matters.
 */
package com.xys.groupsoc.ui.activity.superlike;

import static com.xys.groupsoc.MessageTestSupport.rows;
import static com.xys.groupsoc.MessageTestSupport.tab;
import static com.xys.groupsoc.PayFlow.buyCoins;
import static com.xys.groupsoc.TestApp.login;
import static com.xys.groupsoc.TestApp.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.http.parm.SendSuperLikeParam;
import com.xys.groupsoc.http.parm.SuperLikeOrLetterListParam;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The received and sent 爆灯 (explosion lights) of the super-like list. */
@RunWith(RobolectricTestRunner.class)
public class SuperLikeListTest {

    /**
     * Sends as whoever logged in last, with an empty message and the light flag set; each test
     * calls buyCoins under the same login just before.
     */
    private static void light(String to) {
        SendSuperLikeParam p = new SendSuperLikeParam();
        p.receiveUserId = to;
        p.leaveMessage = "";
        p.isExplosionLight = true;
        post(p);
    }

    private static SuperLikeListActivity open() {
        return Robolectric.buildActivity(SuperLikeListActivity.class).setup().get();
    }

    @Test
    public void receivedOnesAreListedAndMarkedReadSentOnesOnTheirTab() {
        String a = login("13800000001").getId();
        String b = login("13800000002").getId();
        buyCoins();
        light(a);
        String c = login("13800000003").getId();
        buyCoins();
        light(a);
        login("13800000001");
        buyCoins();
        light(b);

        // The list opens as a, who received from b and then c and sent one to b; the received tab
        // lists c before b, so the newest comes first.
        SuperLikeListActivity act = open();
        ListView received = tab(act, 0);
        assertEquals(List.of("用户" + c, "用户" + b), rows(received, R.id.tv_item_username));
        // Row 1 is b, so its click must start that user's profile with b as the userid extra.
        received.performItemClick(received.getAdapter().getView(1, null, received), 1, 1);
        Intent profile = shadowOf(act).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(b, profile.getStringExtra("userid"));
        assertEquals(List.of("用户" + b), rows(tab(act, 1), R.id.tv_item_username));

        SuperLikeOrLetterListParam unread = new SuperLikeOrLetterListParam("CODE0053");
        unread.direction = 0;
        unread.pageSize = 5;
        unread.isread = 0;
        // The received tab was shown above; this request, asking with isread 0, must now answer an
        // empty array.
        assertEquals("[]", post(unread));
    }

    @Test
    public void withNoneTheTabsSaySo() {
        login("13800000001");
        SuperLikeListActivity act = open();
        tab(act, 0);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // act.findViewById returns the first empty_view in the hierarchy, which belongs to the
        // received tab; the sent tab's own empty_view is reached through its list's parent.
        assertEquals("没有收到超级心动", ((TextView) act.findViewById(R.id.empty_view)).getText().toString());
        ListView sent = tab(act, 1);
        assertEquals("没有发送过超级心动", ((TextView) ((android.view.View) sent.getParent()).findViewById(R.id.empty_view)).getText().toString());
    }
}

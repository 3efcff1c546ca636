/*
 * Covers saying hello and opening a chat from another user's page, and the daily limit on new
 * chats. Each test logs in the other user first to get an id, then logs in as the acting user.
 * Helpers open a profile page and wait until its data has arrived, reach into the latest dialog's
 * views and query the server's count of today's chats through CODE0205, which ProfileGiftTest also
 * uses.
 */
package com.xys.groupsoc.ui.activity.user;

import static com.xys.groupsoc.TestApp.await;
import static com.xys.groupsoc.TestApp.login;
import static com.xys.groupsoc.TestApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.http.parm.IdParam;
import com.xys.groupsoc.presenter.chat.ChatPresentImpl;
import com.xys.groupsoc.ui.activity.H5Activity;
import com.xys.groupsoc.ui.activity.hxim.IMChatActivity;

import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Saying hello and opening a chat from a user's page, within the day's chat quota. */
@RunWith(RobolectricTestRunner.class)
public class SayHelloAndChatTest {

    /** The app as started by the user: main screen, which also joins the chat service. */
    private static void start(String me) {
        // Joining the chat service is asynchronous, so the wait lasts until the IM client reports
        // this user as current, which lets the hello reach the chat store.
        Screens.main();
        await(() -> me.equals(EMClient.getInstance().getCurrentUser()));
    }

    private static UserHomepageActivity page(String userId) {
        UserHomepageActivity page = Robolectric.buildActivity(UserHomepageActivity.class, new Intent().putExtra("userid", userId)).setup().get();
        TextView id = page.findViewById(R.id.tv_me_id);
        // The profile loads asynchronously, and the id line showing this user's id marks that its
        // data has arrived.
        await(() -> ("id:" + userId).equals(id.getText().toString()));
        return page;
    }

    private static View dialogView() {
        // Looks up views through the decor view of the latest dialog, so it must be called while
        // the expected dialog is the newest one.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void sayingHelloSendsAGreetingAfterTheConductWarning() {
        String b = login("13800000002").getId();
        String a = login("13800000001").getId();
        start(a);
        UserHomepageActivity page = page(b);
        page.findViewById(R.id.rl_homepage_sayhello).performClick();
        // The conduct warning comes first, and the hello is sent and reported only after it is
        // acknowledged.
        assertEquals("聊天过程中不得有涉黄、诈骗等行为，违规者一律封号处理", ((TextView) dialogView().findViewById(R.id.tv_sendsuccess_tips)).getText().toString());
        dialogView().findViewById(R.id.tv_sendsuccess_knowit).performClick();
        assertEquals("打招呼成功", ((TextView) dialogView().findViewById(R.id.tv_sendsuccess_title)).getText().toString());

        IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, new Intent().putExtra("userId", b)).setup().get();
        ListView messages = chat.findViewById(R.id.lv_chat_list);
        // Opening the chat with b shows exactly one message, the preset greeting.
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("你好啊，很高兴认识你，看了你的信息，对你挺有好感的，想和你聊聊",
                ((TextView) ((android.view.ViewGroup) messages.getAdapter().getView(0, null, messages)).getChildAt(0)).getText().toString());
    }

    @Test
    public void openingAChatWithinTheQuotaOpensTheWebChatAndCountsIt() {
        String b = login("13800000002").getId();
        String a = login("13800000001").getId();
        // The IM client is not started here, because this chat opens as a web page rather than
        // through the IM client.
        UserHomepageActivity page = page(b);
        page.findViewById(R.id.rl_homepage_letter).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        dialogView().findViewById(R.id.tv_sendsuccess_knowit).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        // The chat URL carries both user ids, with empty nickname and icon parameters.
        assertTrue(web.getStringExtra("H5URL").endsWith("page/ws/message.html?appKey=YOUR_APP_KEY&fromUserId=" + a
                + "&fromNickname=&fromIconUrl=&toUserId=" + b + "&toNickname=&toIconUrl="));
        await(() -> todayChatCount(b) == 1);
    }

    /** The chats opened today, as the server counts them (CODE0205). */
    static int todayChatCount(String with) {
        IdParam quota = new IdParam("CODE0205");
        quota.id = with;
        // Reads userChatChance.todayChatCount from the reply, and the id sent is the other user's.
        return new JsonParser().parse(post(quota)).getAsJsonObject().getAsJsonObject("userChatChance").get("todayChatCount").getAsInt();
    }

    @Test
    public void pastFifteenNewChatsADayHelloAsksToUpgradeAndChatAsksForAGift() {
        String[] others = new String[16];
        for (int i = 0; i < 16; i++) {
            others[i] = login("139000000" + (10 + i)).getId();
        }
        String a = login("13800000001").getId();
        // Fifteen free opens fill the day's limit, and the server count is awaited because the
        // opens are asynchronous.
        for (int i = 0; i < 15; i++) {
            new ChatPresentImpl(null).openChatFree(others[i]);
        }
        await(() -> todayChatCount(others[15]) == 15);

        UserHomepageActivity page = page(others[15]);
        page.findViewById(R.id.rl_homepage_sayhello).performClick();
        // Over the limit, saying hello shows the upgrade alert instead of the conduct warning.
        assertEquals("蓝盒会员每天只能打开15个聊天窗口，现在去升级会员吧", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        page.findViewById(R.id.rl_homepage_letter).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_gift_send) != null);
        // The letter button shows the gift sheet, and no chat screen is started.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}

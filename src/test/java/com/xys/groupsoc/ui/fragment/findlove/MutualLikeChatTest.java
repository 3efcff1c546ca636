/*
 * Checks mutual likes on the home card. Users b and c each like a, then a logs in and sees c's
 * card. Liking c, who liked a, opens a match dialog whose OK button starts a chat with c that
 * holds a system notice, and the card moves on to b. Liking b, who also liked a, offers the same
 * dialog, and cancelling it starts nothing.
 */
package com.xys.groupsoc.ui.fragment.findlove;

import static com.xys.groupsoc.TestApp.await;
import static com.xys.groupsoc.TestApp.login;
import static com.xys.groupsoc.TestApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.http.parm.UserLikeParam;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.activity.hxim.IMChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home card: liking a user who likes back offers a chat. */
@RunWith(RobolectricTestRunner.class)
public class MutualLikeChatTest {

    /**
     * Sends a like from the current user; the id is parsed as an integer, so a non-numeric id
     * would throw NumberFormatException.
     */
    private static void like(String userId) {
        UserLikeParam p = new UserLikeParam();
        p.otherUserId = Integer.valueOf(userId);
        p.isLike = 1;
        post(p);
    }

    private static TextView cardName(MainActivity main) {
        return main.findViewById(R.id.tv_item_username);
    }

    @Test
    public void chatAfterMutualLikeOpensTheChatWithTheMatchNotice() {
        String a = login("13800000001").getId();
        String b = login("13800000002").getId();
        // Sent while b is current, so b likes a.
        like(a);
        String c = login("13800000003").getId();
        // Sent while c is current, so c likes a as well.
        like(a);
        login("13800000001");
        MainActivity main = Screens.main();
        // The wait covers both the chat client's login as a and c's card being shown.
        await(() -> a.equals(EMClient.getInstance().getCurrentUser()) && cardName(main) != null
                && ("用户" + c).equals(cardName(main).getText().toString()));

        main.findViewById(R.id.iv_item_like).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.okButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(c, chat.getStringExtra("userId"));
        // After the like the card moves on to b.
        assertEquals("用户" + b, cardName(main).getText().toString());

        IMChatActivity screen = Robolectric.buildActivity(IMChatActivity.class, chat).setup().get();
        ListView messages = screen.findViewById(R.id.lv_chat_list);
        // The new chat holds one message, the match notice.
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("恭喜，你们已经互相喜欢了（系统提示）", ((TextView) ((ViewGroup) messages.getAdapter().getView(0, null, messages)).getChildAt(0)).getText().toString());

        main.findViewById(R.id.iv_item_like).performClick();
        // b liked a too, so liking b brings the dialog back; the check waits for it to be showing
        // again.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton) != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
        // Cancelling starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

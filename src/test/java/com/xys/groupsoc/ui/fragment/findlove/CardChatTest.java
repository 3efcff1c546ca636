/*
 * Checks that the first tab's user card opens a chat page with the shown user. One account is
 * created and another logs in and becomes the viewer, so the card shows the first account. After
 * the message button, the conduct dialog must be passed before the chat page starts with the other
 * user's id in its URL.
 */
package com.xys.groupsoc.ui.fragment.findlove;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.ui.activity.H5Activity;
import com.xys.groupsoc.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starting a chat with the user on the first tab's card, within the day's free count. */
@RunWith(RobolectricTestRunner.class)
public class CardChatTest {

    @Test
    public void chatWithTheShownUserOpensWithinTheFreeCount() {
        String other = TestApp.login("13800000901").getId();
        // This second login makes the viewer the current user, so the card shows the first
        // account.
        TestApp.login("13800000902");
        MainActivity main = Screens.main();
        TextView name = main.findViewById(R.id.tv_item_username);
        // The card names a user as "用户" plus the id, so waiting on it waits for this exact user.
        await(() -> ("用户" + other).equals(name.getText().toString()));
        main.findViewById(R.id.iv_item_msg).performClick();
        // The first chat of the day shows the conduct warning; going on opens the chat page.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_knowit) != null);
        // The chat page starts only after the dialog button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_knowit).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getStringExtra("H5URL").contains("page/ws/message.html?"));
        // The chat URL carries the shown user's id as its target.
        assertTrue(chat.getStringExtra("H5URL").contains("toUserId=" + other));
    }
}

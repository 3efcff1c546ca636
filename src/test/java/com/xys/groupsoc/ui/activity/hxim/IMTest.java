/*
 * Tests the app's use of the Hyphenate `EMClient`: joining at start, the chat screen, the
 * conversation list with its notifications, friend invitations and replies, and being logged out
 * from another device. `join` logs in and starts the chat, then waits until the client reports
 * that user. `receive` hands a text message to the chat manager as if it came from another user.
 * `rows` and `shown` flatten each list row's visible texts into one "|"-joined string for
 * comparison. `notification` reads a posted notification by id from the shadow
 * `NotificationManager`.
 */
package com.xys.groupsoc.ui.activity.hxim;

import static com.xys.groupsoc.Screens.host;
import static com.xys.groupsoc.TestApp.await;
import static com.xys.groupsoc.TestApp.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMContactManager;
import com.hyphenate.chat.EMMessage;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.ui.fragment.im.ConversationListFragment;
import com.xys.groupsoc.util.HuanXinImUtil;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The Hyphenate chat: joining at start, the chat screen, conversations, invitations, notifications, kick-out. */
@RunWith(RobolectricTestRunner.class)
public class IMTest {

    /** Logs in and joins the chat service as the app's start does (InitSDKUtil). */
    private static String join(String phone) {
        // The logged-in user's id doubles as the chat user name, as the wait below compares.
        String me = login(phone).getId();
        HuanXinImUtil.initHuanXinData();
        // Joining finishes asynchronously, so the test polls until the current chat user is this
        // id.
        await(() -> me.equals(EMClient.getInstance().getCurrentUser()));
        return me;
    }

    private static void receive(String text, String from) {
        // `createTxtReceiveMessage` builds an incoming text from `from`, and delivering it goes
        // through the same path as a real arrival.
        EMClient.getInstance().chatManager().deliverMessage(EMMessage.createTxtReceiveMessage(text, from));
    }

    /** Each row's shown texts, joined by "|". */
    private static List<String> rows(ListView lv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            StringBuilder texts = new StringBuilder();
            shown(lv.getAdapter().getView(i, null, lv), texts);
            // `substring(1)` drops the '|' that `shown` puts before every text, so a row needs at
            // least one visible text. For example, "|b|1|hi" becomes "b|1|hi".
            rows.add(texts.substring(1));
        }
        return rows;
    }

    private static void shown(View v, StringBuilder texts) {
        // A view that is not `VISIBLE` is skipped together with all its children, so hidden labels
        // never enter the row string.
        if (v.getVisibility() != View.VISIBLE) return;
        // Any `TextView` subclass is collected in depth-first order; the walk then continues into
        // it only if it is also a `ViewGroup`.
        if (v instanceof TextView) texts.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    private static Notification notification(int id) {
        NotificationManager nm = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when no notification with this id was posted, which
        // `assertNull(notification(1))` relies on.
        return shadowOf(nm).getNotification(id);
    }

    @Test
    public void startJoinsTheChatServiceAsTheUser() {
        String a = login("13800000001").getId();
        // Only the main screen is started here; the chat join must come from the app's own
        // start-up.
        Screens.main();
        await(() -> a.equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void anAccountMadeOnAnEarlierInstallStillJoins() throws Exception {
        String a = login("13800000001").getId();
        // The chat account already exists before start-up, and joining must still succeed.
        EMClient.getInstance().createAccount(a, a);
        Screens.main();
        await(() -> a.equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void chatScreenShowsTheConversationSendsAndReceives() {
        String b = login("13800000002").getId();
        String a = join("13800000001");
        receive("hi", b);
        receive("are you there", b);
        IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, new Intent().putExtra("userId", b)).setup().get();
        ListView lv = chat.findViewById(R.id.lv_chat_list);
        // Received messages appear in arrival order.
        assertEquals(List.of("hi", "are you there"), rows(lv));

        ((TextView) chat.findViewById(R.id.et_chat_input)).setText("yes");
        chat.findViewById(R.id.btn_chat_send).performClick();
        receive("great", b);
        // A sent message and a later incoming one are both appended in order while the screen is
        // open.
        assertEquals(List.of("hi", "are you there", "yes", "great"), rows(lv));
        // With the chat open, nothing is left unread, including "great", which arrived while the
        // screen was showing.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    @Test
    public void newMessagesNotifyAndFillTheConversationsWhichOpenAndDelete() {
        String b = login("13800000002").getId();
        String c = login("13800000003").getId();
        String a = join("13800000001");
        ConversationListFragment list = new ConversationListFragment();
        FragmentActivity host = host(list);
        // The conversation `ListView` is the third child of the fragment's root view.
        ListView lv = (ListView) ((ViewGroup) list.getView()).getChildAt(2);

        receive("hello from b", b);
        receive("hello from c", c);
        // Notification 341 shows the latest message, from c: its title is c's id and its text is
        // the message.
        Notification n = notification(341);
        assertEquals(c, n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hello from c", n.extras.getString(Notification.EXTRA_TEXT));
        // Row order is not fixed, so rows are compared as a set. Each row is the user id, an
        // unread count of 1 and the last text.
        await(() -> new HashSet<>(rows(lv)).equals(Set.of(c + "|1|hello from c", b + "|1|hello from b")));
        // There are exactly two rows, so c's row is whichever one b's is not.
        int rowB = rows(lv).indexOf(b + "|1|hello from b"), rowC = 1 - rowB;

        lv.performItemClick(lv.getAdapter().getView(rowB, null, lv), rowB, rowB);
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b, chat.getStringExtra("userId"));

        // The context-menu info is built by hand for c's row, because no long-press menu is
        // actually opened.
        final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(lv.getAdapter().getView(rowC, null, lv), rowC, rowC);
        list.onContextItemSelected(new RoboMenuItem(R.id.delete_conversation) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        // Deleting c's conversation leaves only b's row.
        assertEquals(List.of(b + "|1|hello from b"), rows(lv));

        // A message whose sender is the user's own id still makes a conversation row.
        receive("from my other phone", a);
        int self = rows(lv).indexOf(a + "|1|from my other phone");
        lv.performItemClick(lv.getAdapter().getView(self, null, lv), self, self);
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        // Tapping that row only shows a toast and starts no activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** The friends screen's rows: who and what, then the reason when there is one (the time left out). */
    private static List<String> friendRows() {
        // A new `NewFriendsMsgActivity` is built on every call, so the rows reflect what was
        // stored.
        ListView lv = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get().findViewById(R.id.lv_newfriends_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            String reason = ((TextView) row.findViewById(android.R.id.text2)).getText().toString();
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText()
                    + (reason.contains("  ") ? "|" + reason.substring(0, reason.indexOf("  ")) : ""));
        }
        return rows;
    }

    @Test
    public void invitationsAreKeptForTheFriendsScreenOnePerUser() {
        String b = login("13800000002").getId();
        String c = login("13800000003").getId();
        join("13800000001");
        EMContactManager contacts = EMClient.getInstance().contactManager();
        contacts.deliverInvitation(b, "hi, I am b");
        // A JSON invitation is shown with its title in place of the user id, and its `msg` becomes
        // the reason.
        contacts.deliverInvitation(c, "{\"title\":\"c of the circle\",\"msg\":\"be friends?\"}");
        // A second invitation from b replaces the first one: only "hi again" remains, and b's row
        // now sorts after c's.
        contacts.deliverInvitation(b, "hi again");
        // Lets the main-looper work triggered by the deliveries finish before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("c of the circle 请求加你为好友|be friends?", b + " 请求加你为好友|hi again"), friendRows());
        // Invitations post no notification with id 1, unlike the replies in the next test.
        assertNull(notification(1));
    }

    @Test
    public void answersToMyFriendRequestsNotifyAndOpenTheFriendsScreen() throws Exception {
        String b = login("13800000002").getId();
        String c = login("13800000003").getId();
        join("13800000001");
        EMContactManager contacts = EMClient.getInstance().contactManager();
        // Requests to b and c are sent first, so the replies below answer them.
        contacts.addContact(b, "hi");
        contacts.addContact(c, "hi");
        contacts.deliverReply(b, true);
        await(() -> ("用户" + b + "同意了你的好友请求").equals(ShadowToast.getTextOfLatestToast()));
        Notification n = notification(1);
        assertEquals("用户" + b + "同意了你的好友请求", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens the friends screen.
        assertEquals(NewFriendsMsgActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        contacts.deliverReply(c, false);
        await(() -> ("用户" + c + "拒绝了你的好友请求").equals(ShadowToast.getTextOfLatestToast()));
        // Both answers are kept in the order they arrived, each with its outcome.
        assertEquals(List.of(b + " 同意了你的好友请求", c + " 拒绝了你的好友请求"), friendRows());
    }

    @Test
    public void loggingInElsewhereLogsThisDeviceOut() {
        join("13800000001");
        EMClient.getInstance().deliverLoginOnAnotherDevice();
        await(() -> "该账号在其他设备登陆，您已被迫下线!".equals(ShadowToast.getTextOfLatestToast()));
        // After the forced-logout toast, the app's own login state is cleared as well.
        assertFalse(UserUtil.isLoginEd());
    }
}

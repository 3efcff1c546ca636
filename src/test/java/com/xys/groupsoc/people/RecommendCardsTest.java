/*
 * Covers the recommended cards on main tab 0. Five users are made in login order, and the feed
 * shows newest login first, same city only. Me then likes, dislikes and skips cards, exhausting
 * the feed, and a direct query checks what the server kept. Card order comes from login times, so
 * reordering the setup changes every expectation below.
 */
package com.xys.groupsoc.people;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.parm.FindLoveParm;
import com.xys.groupsoc.http.parm.UserLikeParam;
import com.xys.groupsoc.ui.activity.H5Activity;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.activity.meet.MeetSetMyPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Main tab 0: the recommended user cards. */
@RunWith(RobolectricTestRunner.class)
public class RecommendCardsTest {

    @Test
    public void browseCardsLikeDislikeSkipDateAndProfile() {
        User me = People.user("13900000009", "Me", 1, "1992-01-02", "广东省 深圳市");
        User anna = People.user("13900000001", "Anna", 2, "1995-03-04", "广东省 深圳市");
        UserLikeParam like = new UserLikeParam();
        // Sent while Anna's session is current, so Anna likes Me before Me sees her card. The id
        // is parsed because the parameter holds an int.
        like.otherUserId = Integer.parseInt(me.getId());
        like.isLike = 1;
        TestApp.post(like);
        People.user("13900000002", "Dora", 2, "1996-05-04", "广东省 深圳市");
        User bella = People.user("13900000003", "Bella", 2, "1997-05-04", "广东省 深圳市");
        // Writes Bella's meet-up offer straight into the server store, with an empty body.
        BackendServer.publishMeetSet(bella.getId(), new JsonObject());
        People.user("13900000004", "Cathy", 2, "1990-05-04", "北京市 北京市");
        // Logs Me in last, so the other users' logins order the cards: Bella, then Dora, then
        // Anna. Cathy is left out for her other city.
        TestApp.login("13900000009");
        MainActivity main = Screens.main();
        TextView name = main.findViewById(R.id.tv_item_username);
        await(() -> name.getText().length() > 0);

        // newest login first, same city only; Bella has a meet-up offer
        assertEquals("Bella", name.getText().toString());
        assertEquals("广东省 深圳市", ((TextView) main.findViewById(R.id.tv_me_city)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tv_item_age)).getText().toString().contains("・"));
        main.findViewById(R.id.iv_item_meet).performClick();
        Intent date = shadowOf(main).getNextStartedActivity();
        assertEquals(MeetSetMyPublishActivity.class.getName(), date.getComponent().getClassName());
        assertEquals(bella.getId(), date.getStringExtra("userid"));
        main.findViewById(R.id.ll_user_info).performClick();
        assertEquals(bella.getId(), shadowOf(main).getNextStartedActivity().getStringExtra("userid"));

        main.findViewById(R.id.iv_item_nolike).performClick();
        // Disliking Bella brings Dora's card, which has no meet-up icon.
        await(() -> name.getText().toString().equals("Dora"));
        assertEquals(View.GONE, main.findViewById(R.id.iv_item_meet).getVisibility());
        main.findViewById(R.id.iv_item_next).performClick();
        // Skipping needs no wait here: Anna's card shows at once.
        assertEquals("Anna", name.getText().toString());

        // Anna liked me before: the like is mutual
        main.findViewById(R.id.iv_item_like).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_superlike_nickname) != null);
        Dialog both = ShadowDialog.getLatestDialog();
        assertEquals("Anna", ((TextView) both.findViewById(R.id.tv_superlike_nickname)).getText().toString());
        both.findViewById(R.id.cancelButton).performClick();
        // The local chat store keys conversations by Anna's id. Its last message is the note sent
        // on the mutual like.
        EMTextMessageBody note = (EMTextMessageBody) EMClient.getInstance().chatManager().getAllConversations()
                .get(anna.getId()).getLastMessage().getBody();
        assertEquals("恭喜，你们已经互相喜欢了（系统提示）", note.getMessage());

        // the list is used up: empty panel and, for a non-member, the upsell
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.ll_circle_handle).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_circle_nono).getVisibility());
        // A non-member gets the upsell. Accepting it opens an H5Activity.
        main.findViewById(R.id.bt_circle_more).performClick();
        AlertDialog upsell = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("开通会员每天可以多推荐10位用户", shadowOf(upsell).getMessage().toString());
        Screens.answerDialog(true);
        assertEquals(H5Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the server kept the dislike: Bella is no longer recommended, Dora (skipped) and Anna are
        FindLoveParm parm = new FindLoveParm();
        parm.cityType = 1;
        parm.city = "深圳市";
        // Asks the server for Shenzhen users as Me. Only the dislike removed a user: Bella is
        // gone, while Dora, who was skipped, and Anna remain.
        String list = TestApp.post(parm);
        assertFalse(list.contains("Bella"));
        assertTrue(list.contains("Dora") && list.contains("Anna"));
    }
}

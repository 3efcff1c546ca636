/*
 * Drives the audio/video chat user grid end to end. It fills the fresh store with sixteen joined
 * users, then checks paging, newest-first order and the login gate while logged out. It then
 * checks the profile link and the join/leave toggle while logged in. A second screen confirms that
 * the toggle was stored on the server.
 */
package com.xys.groupsoc.people;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.http.parm.UpdateCallUserOnLineStateParam;
import com.xys.groupsoc.ui.activity.call.CallUserActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The audio/video chat user list: browse and page, join and leave, open a user. */
@RunWith(RobolectricTestRunner.class)
public class CallUserTest {

    @Test
    public void browseJoinLeaveAndOpen() {
        UpdateCallUserOnLineStateParam join = new UpdateCallUserOnLineStateParam();
        join.state = 1;
        // Each pass logs in a new user, U0 to U15, and posts the join as that user, so sixteen
        // users are listed in join order.
        for (int i = 0; i < 16; i++) {
            People.user("1390000" + (1000 + i), "U" + i, 2, "1995-03-04", "广东省 深圳市");
            TestApp.post(join);
        }
        // logged out: the list shows, a call needs a login
        UserUtil.loginOut();
        CallUserActivity out = Robolectric.buildActivity(CallUserActivity.class).setup().get();
        GridView outGrid = out.findViewById(R.id.gv_call_list);
        // Only the first page arrives: 15 of the 16 joined users.
        await(() -> outGrid.getAdapter() != null && outGrid.getAdapter().getCount() == 15);
        outGrid.getAdapter().getView(0, null, outGrid).findViewById(R.id.iv_findlove_video).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        // Me is made after the joins and never joins, so it never appears in the grid.
        People.user("13900000009", "Me", 1, "1992-01-02", "广东省 深圳市");

        CallUserActivity a = Robolectric.buildActivity(CallUserActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gv_call_list);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 15);
        // The last to join, U15, heads the list.
        assertEquals("U15", People.nameAt(grid, 0));
        ((ScrollView) a.findViewById(R.id.sv_pair_all)).scrollTo(0, 100000);
        await(() -> grid.getAdapter().getCount() == 16);
        // The second page adds only U0, at index 15.
        assertEquals("U0", People.nameAt(grid, 15));
        grid.getAdapter().getView(15, null, grid).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), profile.getComponent().getClassName());
        // U0 was the first user this test's fresh store made; the extra carries its id as a
        // string.
        assertEquals("10001", profile.getStringExtra("userid"));

        TextView state = a.getTv_base_rightText();
        state.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要加入音视频聊天吗？", shadowOf(confirm).getTitle().toString());
        Screens.answerDialog(true);
        // Waiting on the toast means the server has answered before the label is checked.
        await(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已加入", state.getText().toString());
        // the server keeps it: a new screen starts joined; leaving
        CallUserActivity b = Robolectric.buildActivity(CallUserActivity.class).setup().get();
        await(() -> "已加入".equals(b.getTv_base_rightText().getText().toString()));
        b.getTv_base_rightText().performClick();
        assertEquals("确定要离开音视频聊天吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Screens.answerDialog(true);
        await(() -> "离开成功".equals(ShadowToast.getTextOfLatestToast()));
        // After leaving, the label goes back to its unjoined text.
        assertEquals("加入", b.getTv_base_rightText().getText().toString());
    }
}

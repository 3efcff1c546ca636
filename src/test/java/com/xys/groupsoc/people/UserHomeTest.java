/*
 * Checks the older own-profile screen for the logged-in user, Anna, after she saves a WeChat id
 * and makes one post. It reads the info rows, switches the three tabs, and uses the menu and the
 * follow button. Last, the WeChat row first offers a membership, then shows and copies the id once
 * a membership is bought and Anna logs in again.
 */
package com.xys.groupsoc.people;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xys.groupsoc.PayFlow;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.http.parm.DynamicsParm;
import com.xys.groupsoc.ui.activity.user.UserHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The legacy profile with its tabs and its contact rows. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {

    @Test
    public void legacyProfileTabsAndContacts() {
        User me = People.user("13900000001", "Anna", 2, "1995-03-04", "广东省 深圳市");
        me.setWeixin("anna_wx");
        // Posting the user object saves the WeChat id on the server before the screen loads it.
        TestApp.post(me);
        DynamicsParm post = new DynamicsParm();
        post.setContent("hello");
        TestApp.post(post);
        UserHomeActivity a = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
        await(() -> "Anna".equals(((TextView) a.findViewById(R.id.tv_me_nickname)).getText().toString()));
        LinearLayout info = a.findViewById(R.id.ll_user_info);
        assertEquals("地址：广东省 深圳市", ((TextView) info.getChildAt(0)).getText().toString());
        // The own account row shows a fixed filled-in text rather than the id itself.
        assertEquals("已注册填写", ((TextView) a.findViewById(R.id.tv_account_weixin)).getText().toString());

        TabLayout tabs = a.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        ListView posts = a.findViewById(R.id.lv_homepage_dynamics);
        assertEquals(View.VISIBLE, posts.getVisibility());
        // This list's adapter count is compared directly with 1, with no header or trailing rows
        // subtracted.
        await(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 1);
        tabs.getTabAt(2).select();
        assertEquals(View.VISIBLE, a.findViewById(R.id.gv_homepage_img).getVisibility());

        // the menu edits my profile; following myself is refused by the server
        a.findViewById(R.id.iv_base_rightimage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_first).performClick();
        // The menu's first button starts the profile editor for a result with request code 200.
        assertEquals(200, shadowOf(a).getNextStartedActivityForResult().requestCode);
        Screens.click(a.findViewById(R.id.bt_user_follow));
        // The follow request goes to the server, which refuses it for one's own id; the toast
        // carries that refusal.
        await(() -> "不能对自己进行该操作".equals(ShadowToast.getTextOfLatestToast()));

        // the WeChat row needs Red or Gold
        tabs.getTabAt(0).select();
        a.findViewById(R.id.tv_me_weixin).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("查看信息需要开通会员，是否现在去开通？", shadowOf(offer).getMessage().toString());
        Screens.answerDialog(true);
        // Answering yes opens an H5 page whose URL carries a channel query.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra(H5BaseActivity.H5URL).contains("?channel="));
        PayFlow.buyMembership("4");
        // Anna logs in again after the purchase; the next tap on the same screen then shows the id
        // instead of the offer.
        TestApp.login("13900000001");
        a.findViewById(R.id.tv_me_weixin).performClick();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("anna_wx", shadowOf(shown).getMessage().toString());
        // Answering yes on the id dialog copies the id to the clipboard.
        Screens.answerDialog(true);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("anna_wx", clip.getText().toString());
    }
}

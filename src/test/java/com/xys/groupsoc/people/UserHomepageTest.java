/*
 * Drives the profile screen against the test backend: it seeds users and posts, opens
 * UserHomepageActivity by user id, or with no id for the own page, and checks what it shows and
 * what its buttons start or send. Many steps switch the acting user with TestApp.login so that a
 * second user can act on the server, then switch back before refreshing the open screen. Server
 * effects are confirmed either by awaiting the screen's text or toasts, or by posting a query and
 * reading its raw JSON reply. Started activities are read one by one from the Robolectric shadow,
 * so each check takes the next intent in the order the clicks produced them.
 */
package com.xys.groupsoc.people;

import static com.xys.groupsoc.Screens.text;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xys.groupsoc.PayFlow;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.http.parm.DynamicsParm;
import com.xys.groupsoc.http.entity.InviteCodeResult;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.http.parm.FollowParm;
import com.xys.groupsoc.http.parm.FrozenAccountParam;
import com.xys.groupsoc.http.parm.QueryDynamicListParm;
import com.xys.groupsoc.ui.activity.LookupPictureActivity;
import com.xys.groupsoc.ui.activity.dynamic.DynamicsDetailActivity;
import com.xys.groupsoc.ui.activity.letter.SendLetterActivity;
import com.xys.groupsoc.ui.activity.user.EditUserInfoActivity;
import com.xys.groupsoc.ui.activity.user.EditUserMoreInfoActivity;
import com.xys.groupsoc.ui.activity.user.ReportIllegalActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** A user's profile. */
@RunWith(RobolectricTestRunner.class)
public class UserHomepageTest {

    /**
     * setup() runs the activity through create, start and resume, so the profile request has
     * already been sent when this returns.
     */
    private static UserHomepageActivity open(String userId) {
        UserHomepageActivity a = Robolectric.buildActivity(UserHomepageActivity.class, new Intent().putExtra("userid", userId)).setup().get();
        return a;
    }

    /**
     * Creates the user, then sends posts numbered from zero as "post 0", "post 1" and so on. The
     * own-page tests depend on them belonging to this user.
     */
    private static User anna(int posts) {
        User anna = People.user("13900000001", "Anna", 2, "1995-03-04", "广东省 深圳市");
        for (int i = 0; i < posts; i++) {
            DynamicsParm p = new DynamicsParm();
            p.setContent("post " + i);
            TestApp.post(p);
        }
        return anna;
    }

    @Test
    public void profileShowsTheUserPagesPostsRefreshesAndFollows() {
        User anna = anna(2);
        People.user("13900000002", "Bob", 1, "1990-03-04", "广东省 深圳市");
        People.user("13900000009", "Me", 1, "1992-01-02", "广东省 深圳市");
        UserHomepageActivity a = open(anna.getId());
        await(() -> text(a, R.id.tv_me_nickname).equals("Anna"));
        assertEquals("id:" + anna.getId(), text(a, R.id.tv_me_id));
        assertEquals("广东省 深圳市", text(a, R.id.tv_me_city));
        assertEquals("粉丝0  关注0", text(a, R.id.tv_me_followdesc));
        ListView posts = a.findViewById(R.id.lv_homepage_dynamics);
        // Post rows are the adapter count minus the header views and one more item. With 2 posts
        // the adapter count is headers + 3.
        await(() -> posts.getAdapter() != null && posts.getAdapter().getCount() - posts.getHeaderViewsCount() - 1 == 2);

        // a post row: like it, open it, open its author
        View row = posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts);
        assertEquals("post 1", ((TextView) row.findViewById(R.id.tv_item_text)).getText().toString());
        row.findViewById(R.id.rl_item_like).performClick();
        // The count goes up on the row at once; the server query below then confirms that the like
        // was stored.
        assertEquals("1", ((TextView) row.findViewById(R.id.iv_item_surnamecount)).getText().toString());
        QueryDynamicListParm annaPosts = new QueryDynamicListParm("CODE0002");
        annaPosts.userId = anna.getId();
        await(() -> TestApp.post(annaPosts).contains("\"likecount\":1"));
        row.findViewById(R.id.rl_item_comment).performClick();
        assertEquals(DynamicsDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        row.findViewById(R.id.cv_item_usericon).performClick();
        assertEquals(anna.getId(), shadowOf(a).getNextStartedActivity().getStringExtra("userid"));

        // a letter: 写信
        ((View) Screens.withText(a.findViewById(R.id.ll_homepage_like), "写信").getParent()).performClick();
        Intent letter = shadowOf(a).getNextStartedActivity();
        assertEquals(SendLetterActivity.class.getName(), letter.getComponent().getClassName());
        assertEquals(anna.getId(), letter.getStringExtra("otherUserId"));

        // like (follow) and unlike
        a.findViewById(R.id.rl_homepage_likeuser).performClick();
        await(() -> "喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(a.getString(R.string.followed), text(a, R.id.tv_homepage_likedesc));

        // refresh after Bob follows too: the counters come from the server again
        TestApp.login("13900000002");
        FollowParm follow = new FollowParm();
        follow.userid = anna.getId();
        follow.isfollow = 1;
        TestApp.post(follow);
        TestApp.login("13900000009");
        TestApp.pull(a.findViewById(R.id.sr_list_refresh));
        await(() -> text(a, R.id.tv_me_followdesc).equals("粉丝2  关注0"));

        // A second tap on the same control unfollows, and the label returns to the follow string.
        a.findViewById(R.id.rl_homepage_likeuser).performClick();
        await(() -> "取消喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(a.getString(R.string.follow), text(a, R.id.tv_homepage_likedesc));
    }

    @Test
    public void moreMenuReportsBlocksCopiesAndContactsNeedRedOrGold() {
        User anna = People.user("13900000001", "Anna", 2, "1995-03-04", "广东省 深圳市");
        anna.setWeixin("anna_wx");
        anna.setIconurl("http://img.test/anna.jpg");
        TestApp.post(anna);
        People.user("13900000009", "Me", 1, "1992-01-02", "广东省 深圳市");
        UserHomepageActivity a = open(anna.getId());
        await(() -> text(a, R.id.tv_me_nickname).equals("Anna"));

        // contact details: a non-member is offered the membership page
        a.findViewById(R.id.tv_me_weixin).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("查看信息需要开通会员，是否现在去开通？", shadowOf(offer).getMessage().toString());
        // Accepting the dialog opens the H5 page with a channel query parameter in its URL.
        Screens.answerDialog(true);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra(H5BaseActivity.H5URL).contains("?channel="));
        // a red member sees them
        PayFlow.buyMembership("3");
        TestApp.login("13900000009");
        UserHomepageActivity b = open(anna.getId());
        await(() -> text(b, R.id.tv_me_nickname).equals("Anna"));
        // the VIP badge is the shown user's, not the viewer's
        assertEquals(View.GONE, b.findViewById(R.id.iv_me_vip).getVisibility());
        b.findViewById(R.id.tv_me_weixin).performClick();
        assertEquals("anna_wx", text(b, R.id.tv_me_weixin));
        b.findViewById(R.id.tv_me_qq).performClick();
        // With no QQ number stored, the field shows the not-set text instead of a number.
        assertEquals("对方未设置QQ号", text(b, R.id.tv_me_qq));

        // the avatar full size
        b.findViewById(R.id.cv_me_icon).performClick();
        Intent big = shadowOf(b).getNextStartedActivity();
        assertEquals(LookupPictureActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("http://img.test/anna.jpg", big.getStringExtra("EXTRA_USERHEADICON"));
        // The picture viewer gets the avatar URL and a source code of 3 for this screen.
        assertEquals(3, big.getIntExtra("EXTRA_FROM", 0));

        // the "more" sheet: report, copy the id, block
        b.findViewById(R.id.iv_base_rightimage).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.bt_dialog_first).performClick();
        Intent report = shadowOf(b).getNextStartedActivity();
        assertEquals(ReportIllegalActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(anna.getId(), report.getStringExtra("extra_otherUserId"));
        // A report from this screen carries channel 2 along with the other user's id.
        assertEquals(2, report.getIntExtra("extra_reportChannel", 0));
        b.findViewById(R.id.iv_base_rightimage).performClick();
        sheet = ShadowDialog.getLatestDialog();
        assertEquals("复制ID（" + anna.getId() + "）", ((TextView) sheet.findViewById(R.id.bt_dialog_third)).getText().toString());
        sheet.findViewById(R.id.bt_dialog_third).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(anna.getId(), clip.getText().toString());
        b.findViewById(R.id.iv_base_rightimage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_secned).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要拉黑对方吗？拉黑后不可恢复", shadowOf(confirm).getMessage().toString());
        Screens.answerDialog(true);
        // The block result is an alert dialog rather than a toast, so its message is awaited.
        await(() -> "拉黑成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // the server keeps the block: the profile is refused now
        open(anna.getId());
        await(() -> "无法查看该用户".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ownPageInviteCodePostsEditingAndBan() {
        User me = anna(2);
        // With no "userid" extra the screen shows the logged-in user's own page, and the
        // follow/letter bar is hidden.
        ActivityController<UserHomepageActivity> c = Robolectric.buildActivity(UserHomepageActivity.class);
        UserHomepageActivity a = c.setup().get();
        ListView posts = a.findViewById(R.id.lv_homepage_dynamics);
        await(() -> posts.getAdapter() != null && posts.getAdapter().getCount() - posts.getHeaderViewsCount() - 1 == 2);
        assertEquals(View.GONE, a.findViewById(R.id.ll_homepage_like).getVisibility());

        // no invite code yet: "去生成" opens the page that makes one; a fresh code is copied
        assertEquals("去生成", text(a, R.id.tv_personcenter_copycode));
        a.findViewById(R.id.tv_personcenter_copycode).performClick();
        ShadowActivity.IntentForResult more = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(EditUserMoreInfoActivity.class.getName(), more.intent.getComponent().getClassName());
        InviteCodeResult code = new InviteCodeResult();
        // The server replies with a JSON string, so the quotes are stripped before the code is
        // stored locally. Storing it with state 0 makes the next tap copy it.
        code.code = TestApp.post(new EmptyParam("CODE0043")).replace("\"", "");
        code.state = 0;
        UserUtil.setInviteCode(code);
        a.findViewById(R.id.tv_personcenter_copycode).performClick();
        assertEquals("邀请码复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code.code, clip.getText().toString());

        // delete one of my posts
        View row = posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts);
        row.findViewById(R.id.tv_item_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_first).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, posts.getAdapter().getCount() - posts.getHeaderViewsCount() - 1);
        assertTrue(TestApp.post(new QueryDynamicListParm("CODE0002")).contains("post 0"));

        // edit the profile and the labels
        a.findViewById(R.id.tv_me_edit).performClick();
        // The profile editor uses request code 200 and the label editor uses 1001 with the
        // isEditUserFlag extra set.
        assertEquals(200, shadowOf(a).getNextStartedActivityForResult().requestCode);
        a.findViewById(R.id.tv_me_editflag).performClick();
        ShadowActivity.IntentForResult flags = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1001, flags.requestCode);
        assertTrue(flags.intent.getBooleanExtra("isEditUserFlag", false));

        // banned by an administrator: after a refresh the banner offers the appeal
        BackendServer.setAdmin(People.user("13900000005", "Admin", 1, "1980-01-01", "广东省 深圳市").getId(), true);
        FrozenAccountParam ban = new FrozenAccountParam();
        ban.otherUserId = me.getId();
        ban.frozenType = 1;
        TestApp.post(ban);
        TestApp.login("13900000001");
        // The ban only shows after a pull to refresh fetches the account state again.
        TestApp.pull(a.findViewById(R.id.sr_list_refresh));
        TextView banner = a.findViewById(R.id.tv_account_accountstate);
        await(() -> "账号因违规已被封号，点击查看".equals(banner.getText().toString()));
        banner.performClick();
        Screens.answerDialog(true);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra(H5BaseActivity.H5URL).endsWith(UrlUtil.deblockAppealUrl));
        // The controller is kept so that the activity can be taken down through pause, stop and
        // destroy at the end.
        c.pause().stop().destroy();
    }

    /** A user without a signature adds one in the profile editor: back on the own page the signature row shows it. */
    @Test
    public void signatureAddedInTheEditorShowsOnTheOwnPage() {
        People.user("13900000001", "Anna", 2, "1995-03-04", "广东省 深圳市");
        UserHomepageActivity a = Robolectric.buildActivity(UserHomepageActivity.class).setup().get();
        await(() -> text(a, R.id.tv_me_nickname).equals("Anna"));
        assertEquals(View.GONE, a.findViewById(R.id.rl_personcenter_sign).getVisibility());

        a.findViewById(R.id.tv_me_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        // Robolectric starts no activity by itself, so each screen in the chain is built from the
        // intent its caller started.
        EditUserInfoActivity info = Robolectric.buildActivity(EditUserInfoActivity.class, edit.intent).setup().get();
        info.getTv_base_rightText().performClick();
        Intent moreStart = shadowOf(info).getNextStartedActivity();
        EditUserMoreInfoActivity more = Robolectric.buildActivity(EditUserMoreInfoActivity.class, moreStart).setup().get();
        ((TextView) more.findViewById(R.id.et_personcenter_sign)).setText("慢慢来");
        more.findViewById(R.id.bt_login_nextstep).performClick();
        await(more::isFinishing);
        // Results are handed back by hand in reverse order: first from the more-info editor to the
        // info editor, then, after its back button, from the info editor to the homepage.
        shadowOf(info).receiveResult(moreStart, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        info.getIv_base_leftimage().performClick();
        shadowOf(a).receiveResult(edit.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());

        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_personcenter_sign).getVisibility());
        assertEquals("慢慢来", text(a, R.id.tv_personcenter_sign));
    }

    @Test
    public void actionsWaitForTheProfile() {
        People.user("13900000009", "Me", 1, "1992-01-02", "广东省 深圳市");
        // No user has id "99999", so the profile never loads and both actions below answer with a
        // waiting toast instead of acting.
        UserHomepageActivity a = open("99999");
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.rl_homepage_likeuser).performClick();
        assertEquals("用户信息拉取失败，请稍等或刷新重试", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.iv_base_rightimage).performClick();
        assertEquals("用户数据未加载完成，请稍等", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postsLoadMoreUntilNoneAreLeft() {
        // Sixteen posts against a first page of 15 leave exactly one post for the next page.
        User anna = anna(16);
        UserHomepageActivity a = open(anna.getId());
        ListView posts = a.findViewById(R.id.lv_homepage_dynamics);
        await(() -> posts.getAdapter() != null && posts.getAdapter().getCount() - posts.getHeaderViewsCount() - 1 == 15);
        // what scrolling to the list's end calls
        LoadMoreListView.LoadMoreDataListener end = ReflectionHelpers.getField(posts, "refreshDataListener");
        end.loadMore();
        await(() -> "加载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(16, posts.getAdapter().getCount() - posts.getHeaderViewsCount() - 1);
        // A second call finds nothing left: it shows the no-more toast and the row count stays at
        // 16.
        end.loadMore();
        await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(16, posts.getAdapter().getCount() - posts.getHeaderViewsCount() - 1);
    }
}

/*
 * Tests the pairing features in one ordered run. Three users are set up with labels, then the same
 * logged-in user walks through the box match in HomePairView, the circle quick match in
 * MateFragment, the recommended list and online match in MultipleMateFragment, and the history in
 * PairHistoryActivity. The order matters: each match uses up a box count and removes the matched
 * user from later matches. The history's row count depends on every step before it.
 */
package com.xys.groupsoc.people;

import static com.xys.groupsoc.Screens.host;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xys.groupsoc.R;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.http.entity.HomeMatchInfoResult;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.http.parm.UpdateUserFlagParam;
import com.xys.groupsoc.http.parm.UpdateUserMateFlagParam;
import com.xys.groupsoc.ui.activity.pair.PairHistoryActivity;
import com.xys.groupsoc.ui.activity.user.MateFlagActivity;
import com.xys.groupsoc.ui.fragment.MateFragment;
import com.xys.groupsoc.ui.fragment.home.MultipleMateFragment;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.view.HomePairView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The box match, quick matches and the past pairings. */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {

    /**
     * Posts the current session's labels as flagsStr, a map from key "1" to the given ids. For
     * example, ("CODE0076", "{\"id\":3}") sends {"1":[{"id":3}]} as an UpdateUserFlagParam. Any
     * other code sends the same body as an UpdateUserMateFlagParam.
     */
    private static void labels(String code, String ids) {
        if (code.equals("CODE0076")) {
            UpdateUserFlagParam p = new UpdateUserFlagParam();
            p.flagsStr = "{\"1\":[" + ids + "]}";
            TestApp.post(p);
        } else {
            UpdateUserMateFlagParam p = new UpdateUserMateFlagParam();
            p.flagsStr = "{\"1\":[" + ids + "]}";
            TestApp.post(p);
        }
    }

    /**
     * Other dialogs, such as the choose tip or an alert, can be the latest and lack tv_mate_name.
     * The null check lets the wait pass over them until a match dialog with this name shows.
     */
    private static Dialog matched(String name) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_mate_name) != null
                && name.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_mate_name)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void boxMatchQuickMatchesAndHistory() {
        People.user("13900000001", "Anna", 2, "1995-03-04", "广东省 深圳市");
        // Sets Anna's own label 3 while her session is current.
        labels("CODE0076", "{\"id\":3}");
        People.user("13900000002", "Bella", 2, "1996-03-04", "广东省 深圳市");
        // Me is the user logged in from here on, with no labels yet.
        People.user("13900000009", "Me", 1, "1992-01-02", "广东省 深圳市");
        // A bare FragmentActivity is enough to host the view, which is added directly as the
        // content.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomePairView pair = new HomePairView(a);
        a.setContentView(pair);

        // no runes of my own yet
        pair.findViewById(R.id.iv_pair_open).performClick();
        // With no labels, opening shows the tip dialog instead of starting a match.
        assertEquals("需要在用户中心设置符文后才可以打开盒子",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_tip)).getText().toString());
        // Me gets own label 4 and wants label 3, which is Anna's own label, so Anna can be
        // matched.
        labels("CODE0076", "{\"id\":4}");
        labels("CODE0176", "{\"id\":3}");
        // Logging in again saves a fresh copy of Me after the label changes.
        TestApp.login("13900000009");
        // The view takes its counts and rights from this reply. The rights are also cached, which
        // the box choice below relies on.
        HomeMatchInfoResult info = new Gson().fromJson(TestApp.post(new EmptyParam("CODE0174")), HomeMatchInfoResult.class);
        CacheUtil.saveUserRight(info);
        pair.setData(info);
        // One wanted label was set, so the count shows 1.
        assertEquals("1", ((TextView) pair.findViewById(R.id.tv_pair_lablecount1)).getText().toString());

        // set match runes; choose a box above my grade; choose the blue box
        pair.findViewById(R.id.iv_pair_add1).performClick();
        Intent runes = shadowOf(a).getNextStartedActivity();
        assertEquals(MateFlagActivity.class.getName(), runes.getComponent().getClassName());
        // The rights go to the rune screen as a JSON string inside the extra.
        assertTrue(runes.getStringExtra("userRightResultList").contains("chatCount"));
        pair.findViewById(R.id.rl_box_2).performClick();
        // Box 2 is above a non-member's grade, so choosing it only raises the upgrade alert.
        assertEquals("您当前会员等级无法选择该盒子，是否去升级会员", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        pair.findViewById(R.id.rl_box_1).performClick();
        // The chosen box is marked by a true tag.
        assertEquals(true, pair.findViewById(R.id.rl_box_1).getTag());

        // open it: Anna shares the wanted rune
        pair.findViewById(R.id.iv_pair_open).performClick();
        // The first tap only shows the matching panel; the second starts the match.
        assertEquals(View.VISIBLE, pair.findViewById(R.id.ll_pair_mating).getVisibility());
        pair.findViewById(R.id.iv_pair_open).performClick();
        assertEquals("正在配对中...", ShadowToast.getTextOfLatestToast());
        matched("Anna");
        assertEquals("匹配成功，有1个标签符合", ShadowToast.getTextOfLatestToast());
        // The blue box's count drops to zero after one match, so the next open is refused.
        assertEquals("x0", ((TextView) pair.findViewById(R.id.tv_pair_boxcount1)).getText().toString());
        pair.findViewById(R.id.iv_pair_open).performClick();
        assertEquals("当前选择盒子已用完，无法继续配对，请切换盒子或升级会员，或明天再试",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // a quick match of the circle: circle 2 is for members; circle 1 finds Bella (Anna is matched already)
        FragmentActivity b = host(MateFragment.newInstance(2));
        b.findViewById(R.id.iv_pair_open).performClick();
        assertEquals("非普通区圈子里匹配需要开通会员，是否现在去开通？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        FragmentActivity c = host(MateFragment.newInstance(1));
        c.findViewById(R.id.iv_pair_open).performClick();
        // Anna is already matched, so circle 1 finds Bella.
        matched("Bella");

        // the recommended list and the online match find nobody left
        FragmentActivity d = host(new MultipleMateFragment());
        ListView list = d.findViewById(R.id.gv_findlove_list);
        // The recommended list holds two entries at this point.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        d.findViewById(R.id.riv_mate_voice).performClick();
        d.findViewById(R.id.riv_mate_nearby).performClick();
        assertEquals("正在配对中...", ShadowToast.getTextOfLatestToast());
        // The online match finds nobody left to pair with.
        await(() -> "匹配失败".equals(ShadowToast.getTextOfLatestToast()));

        // the past pairings, newest first
        PairHistoryActivity h = Robolectric.buildActivity(PairHistoryActivity.class).setup().get();
        ListView rows = h.findViewById(R.id.lv_pairhistory_friend);
        // The matches above leave three rows in the history.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        View first = rows.getAdapter().getView(0, null, rows);
        // Bella's match was the latest, so it comes first.
        assertEquals("与Bella的匹配", ((TextView) first.findViewById(R.id.tv_pair_name)).getText().toString());
        rows.performItemClick(first, 0, 0);
        // The row opens the H5 page for result 2, Bella's being the second result recorded.
        assertTrue(shadowOf(h).getNextStartedActivity().getStringExtra(H5BaseActivity.H5URL).endsWith("resultid=2"));
    }
}

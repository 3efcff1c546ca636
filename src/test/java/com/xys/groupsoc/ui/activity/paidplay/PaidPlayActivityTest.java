/*
 * Checks the paid-play hall, where skills are grouped into type tabs, both in PaidPlayActivity and
 * inside ServiceFragment's pages. Every test first publishes the same three skills as one seller.
 * Each tab's list sits in a fragment from a FragmentPagerAdapter. list() waits for that fragment's
 * view, its adapter and the row count, because fragments and their data arrive asynchronously.
 * Rows are built fresh from the adapter to read titles and to tap. The logged-out test checks that
 * a tap asks for login, and the last test checks that a city change before the types arrive still
 * shows the tabs.
 */
package com.xys.groupsoc.ui.activity.paidplay;

import static com.xys.groupsoc.Screens.host;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xys.groupsoc.R;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.fragment.home.ServiceFragment;
import com.xys.groupsoc.ui.fragment.paidplay.PaidPlayHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The paid-play hall: PaidPlayActivity, and ServiceFragment's 陪玩 / 上门 pages. */
@RunWith(RobolectricTestRunner.class)
public class PaidPlayActivityTest {

    /** Skills of a seller: type 1 twice, type 2 once (service type 0). */
    private static void publishSkills() {
        // Logs in the seller. Its three skills get goods ids 1, 2 and 3 in this order, so 王者上分 is
        // id 1.
        String seller = TestApp.login("13800000001").getId();
        String[][] skills = {{"王者上分", "1"}, {"吃鸡陪练", "1"}, {"睡前聊天", "2"}};
        for (String[] s : skills) {
            JsonObject f = new JsonObject();
            f.addProperty("title", s[0]);
            f.addProperty("type", s[1]);
            f.addProperty("price", "30");
            f.addProperty("duration", "小时");
            // All skills use service type 0, so they appear in the hall of the first service type.
            f.addProperty("serviceType", "0");
            BackendServer.publishPaidPlay(seller, f);
        }
    }

    private static ListView list(Fragment f, int rows) {
        // The fragment's view, its list adapter and the row count can each still be missing, so
        // all three are checked before the list is returned.
        await(() -> f.getView() != null && ((ListView) f.getView().findViewById(R.id.lv_paid_list)).getAdapter() != null
                && ((ListView) f.getView().findViewById(R.id.lv_paid_list)).getAdapter().getCount() == rows);
        return f.getView().findViewById(R.id.lv_paid_list);
    }

    private static String title(ListView lv, int i) {
        // Builds row i fresh from the adapter rather than reading a laid-out child.
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_paid_title)).getText().toString();
    }

    @Test
    public void skillsByTypeInTabsAndTheirDetailPage() {
        publishSkills();
        PaidPlayActivity a = Robolectric.buildActivity(PaidPlayActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // The hall shows three type tabs; only the first two labels are checked.
        await(() -> tabs.getTabCount() == 3);
        assertEquals("游戏陪玩", tabs.getTabAt(0).getText().toString());
        assertEquals("语音聊天", tabs.getTabAt(1).getText().toString());
        ViewPager vp = a.findViewById(R.id.vp_top_fragment);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) vp.getAdapter();
        // The type-1 tab lists its two skills newest first: 吃鸡陪练, then 王者上分.
        ListView games = list(pages.getItem(0), 2);
        assertEquals("吃鸡陪练", title(games, 0));
        assertEquals("王者上分", title(games, 1));
        // Row 1 is 王者上分, whose price line reads "30元/小时".
        View row = games.getAdapter().getView(1, null, games);
        assertEquals("30元/小时", ((TextView) row.findViewById(R.id.tv_paid_price)).getText().toString());
        // Selecting the second tab shows the one type-2 skill.
        tabs.getTabAt(1).select();
        assertEquals("睡前聊天", title(list(pages.getItem(1), 1), 0));

        // Tapping 王者上分 opens its H5 detail page with goods id 1.
        games.performItemClick(row, 1, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertTrue(detail.getStringExtra(H5BaseActivity.H5URL).endsWith("/paidplay/paid-detail.html?goodsId=1"));
    }

    @Test
    public void loggedOutTapOnASkillAsksToLogIn() {
        publishSkills();
        // The seller logs out after publishing, so the skills exist but nobody is logged in.
        com.xys.groupsoc.util.UserUtil.loginOut();
        PaidPlayActivity a = Robolectric.buildActivity(PaidPlayActivity.class).setup().get();
        ViewPager vp = a.findViewById(R.id.vp_top_fragment);
        await(() -> vp.getAdapter() != null);
        ListView games = list(((FragmentPagerAdapter) vp.getAdapter()).getItem(0), 2);
        // A tap on any skill now starts LoginActivity instead of a detail page.
        games.performItemClick(games.getAdapter().getView(0, null, games), 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceFragmentShowsTheHallOfItsFirstServiceType() {
        publishSkills();
        ServiceFragment service = new ServiceFragment();
        host(service);
        // Marks the fragment visible, as a hosting pager would, before the waits below.
        service.setUserVisibleHint(true);
        assertEquals("上门", ((TextView) service.getView().findViewById(R.id.tv_consult_view2)).getText().toString());
        // The tab layout may not exist yet, so the wait checks that it is there and holds three
        // tabs.
        await(() -> service.getView().findViewById(R.id.tab_play_layout) != null
                && ((TabLayout) service.getView().findViewById(R.id.tab_play_layout)).getTabCount() == 3);
        TabLayout tabs = service.getView().findViewById(R.id.tab_play_layout);
        assertEquals("游戏陪玩", tabs.getTabAt(0).getText().toString());
        ViewPager vp = service.getView().findViewById(R.id.vp_play_fragment);
        // Row 1 of the first type tab is 王者上分, the same order as in PaidPlayActivity.
        assertEquals("王者上分", title(list(((FragmentPagerAdapter) vp.getAdapter()).getItem(0), 2), 1));
    }

    /** Picking a city on the 上门 page before its types have loaded does not crash, and the tabs show once they arrive. */
    @Test
    public void cityPickedBeforeTheTypesLoadThenTheTabsShow() {
        // Created with "1", the 上门 page, whose type tabs differ from the 陪玩 hall's.
        PaidPlayHomeFragment nearby = PaidPlayHomeFragment.newInstance("1");
        host(nearby);
        // its types request is answered only when the main looper runs, which it has not yet
        nearby.onCityChange("广州市");
        TabLayout tabs = nearby.getView().findViewById(R.id.tab_play_layout);
        // Once the types arrive, the two 上门 tabs show even though the city was changed first.
        await(() -> tabs.getTabCount() == 2);
        assertEquals("上门陪练", tabs.getTabAt(0).getText().toString());
        assertEquals("上门跑腿", tabs.getTabAt(1).getText().toString());
    }
}

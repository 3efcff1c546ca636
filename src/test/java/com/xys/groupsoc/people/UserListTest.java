/*
 * Drives FindLoveActivity and the main screen's user grid under Robolectric against a seeded
 * BackendServer. It checks which users each list shows, how the filter screen's choices reload
 * them, paging and refresh, and the real-name gate on publishing a meet-up. The helpers chain:
 * filter() opens the filter screen from the activity's header icon, a test clicks choices on it,
 * and back() closes it and hands its result code to the activity, which decides whether to reload.
 * Users are seeded through People before any screen is built, because the screens load on setup.
 * Lists fill asynchronously, so each read of their contents is preceded by an await.
 */
package com.xys.groupsoc.people;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.http.parm.IdCardOCRVerifyParam;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.activity.findlove.FindLoveActivity;
import com.xys.groupsoc.ui.activity.findlove.FindLoveFilterActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.fragment.findlove.UserListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Main tab 1 (users with meet-ups) and FindLoveActivity with its filter. */
@RunWith(RobolectricTestRunner.class)
public class UserListTest {

    /**
     * Looks the grid up in the fragment at index tab of the support fragment manager, so setup()
     * must already have attached the fragments. The tests use index 0 as the city list and 1 as
     * the country list.
     */
    private static GridView grid(FindLoveActivity a, int tab) {
        return ((UserListFragment) a.getSupportFragmentManager().getFragments().get(tab)).getView().findViewById(R.id.gv_findlove_list);
    }

    /**
     * Clicking the right header icon must start the filter screen for a result with request code
     * 300. The screen is then built from that same intent, so it sees exactly what
     * FindLoveActivity passed.
     */
    private static FindLoveFilterActivity filter(FindLoveActivity a) {
        a.findViewById(R.id.iv_base_rightimage).performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(300, next.requestCode);
        return Robolectric.buildActivity(FindLoveFilterActivity.class, next.intent).setup().get();
    }

    /**
     * Leaves through the left header icon, which must finish the filter screen, then delivers
     * whatever result code it set back to FindLoveActivity with no data.
     */
    private static void back(FindLoveActivity a, FindLoveFilterActivity f) {
        f.findViewById(R.id.iv_base_leftimage).performClick();
        assertTrue(f.isFinishing());
        shadowOf(a).receiveResult(new Intent(a, FindLoveFilterActivity.class), shadowOf(f).getResultCode(), null);
    }

    @Test
    public void cityAndCountryListsFollowThePreferences() {
        // Five users, the last one being the viewer, a man in Shenzhen. The city list therefore
        // holds the two other Shenzhen users, and the country list holds the four others.
        People.user("13900000001", "Anna", 2, "1995-03-04", "广东省 深圳市");
        People.user("13900000002", "Bob", 1, "1990-03-04", "广东省 深圳市");
        People.user("13900000003", "Gina", 2, "1996-03-04", "广东省 广州市");
        People.user("13900000004", "Cathy", 2, "1990-03-04", "北京市 北京市");
        People.user("13900000009", "Me", 1, "1992-01-02", "广东省 深圳市");
        FindLoveActivity a = Robolectric.buildActivity(FindLoveActivity.class).setup().get();
        GridView city = grid(a, 0), country = grid(a, 1);
        // Each fragment fetches on its own; waiting for both adapters avoids reading a grid that
        // has not been filled yet.
        await(() -> city.getAdapter() != null && country.getAdapter() != null);
        assertEquals(2, city.getAdapter().getCount());
        assertEquals("Bob", People.nameAt(city, 0));
        assertEquals(4, country.getAdapter().getCount());
        // Clicking the second card must open UserHomepageActivity for that user, whose id is
        // passed as the "userid" extra.
        city.getAdapter().getView(1, null, city).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10001", profile.getStringExtra("userid"));

        // leaving the preferences untouched saves nothing and reloads nothing
        FindLoveFilterActivity f = filter(a);
        back(a, f);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(f).getResultCode());

        // only women, the whole province
        f = filter(a);
        ((ViewGroup) f.findViewById(R.id.wll_filter_sex)).getChildAt(1).performClick();
        ((ViewGroup) f.findViewById(R.id.wll_filter_area)).getChildAt(1).performClick();
        // Women only, across all of Guangdong: the Guangzhou woman comes first and the Shenzhen
        // woman second. The Shenzhen man and the Beijing woman drop out.
        back(a, f);
        // The toast can be checked at once, but the grid reloads asynchronously, so its new
        // content is awaited.
        assertEquals("结果", ShadowToast.getTextOfLatestToast());
        await(() -> "Gina".equals(People.nameAt(city, 0)));
        assertEquals(2, city.getAdapter().getCount());
        assertEquals("Anna", People.nameAt(city, 1));

        // the choice is kept: the screen shows it again; ages 18-18 find nobody and the grid stays
        f = filter(a);
        // The selected sex option is drawn in white, which is how the reopened screen shows that
        // the earlier choice was kept.
        assertEquals(Color.WHITE, ((TextView) ((ViewGroup) f.findViewById(R.id.wll_filter_sex)).getChildAt(1)).getCurrentTextColor());
        View slider = f.findViewById(R.id.dss_filter_age);
        // Pressing near the right edge grabs the upper age thumb. Dragging it to x = 0 pulls it
        // onto the lower one, so the range collapses to 18-18.
        float right = slider.getWidth() - 1;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 5, 0));
        assertEquals("18-18", ((TextView) f.findViewById(R.id.tv_filter_agerange)).getText().toString());
        back(a, f);
        // The footer sits in the grid's parent. The load_arrive_bottom text marks a reload that
        // found no one, and the count of 2 shows the old results were kept rather than cleared.
        TextView footer = ((View) city.getParent()).findViewById(R.id.tv_pair_loading);
        await(() -> footer.getText().toString().equals(a.getString(R.string.load_arrive_bottom)));
        assertEquals(2, city.getAdapter().getCount());
    }

    @Test
    public void meetUserGridPagesRefreshesAndPublishNeedsRealName() {
        // Sixteen women, each with a published meet-up. Phones run from 1390000 + 1000 =
        // "13900001000" to "13900001015", named U0 to U15 in creation order.
        for (int i = 0; i < 16; i++) {
            String id = People.user("1390000" + (1000 + i), "U" + i, 2, "1995-03-04", "广东省 深圳市").getId();
            BackendServer.publishMeetSet(id, new JsonObject());
        }
        People.user("13900000009", "Me", 1, "1992-01-02", "广东省 深圳市");
        // Tab 1 of the main screen holds the meet-up grid.
        MainActivity main = Screens.main(1);
        GridView grid = main.findViewById(R.id.gv_findlove_list);
        // The first page holds 15 of the 16 users, newest first, so U15 leads.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 15);
        assertEquals("U15", People.nameAt(grid, 0));

        ScrollView scroll = main.findViewById(R.id.sv_pair_all);
        // Scrolling far past the end loads the next page, which adds the one remaining user, U0,
        // at the bottom.
        scroll.scrollTo(0, 100000);
        await(() -> grid.getAdapter().getCount() == 16);
        assertEquals("U0", People.nameAt(grid, 15));

        // A pull to refresh starts over from the first page, so the count drops back from 16 to
        // 15.
        TestApp.pull(main.findViewById(R.id.sr_list_refresh));
        await(() -> grid.getAdapter().getCount() == 15);

        // publishing a meet-up needs a verified identity first
        main.findViewById(R.id.rl_paidplay_add).performClick();
        assertEquals("该操作需要先完成实名认证", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The dialog is the click's only effect; no screen is started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        IdCardOCRVerifyParam verify = new IdCardOCRVerifyParam();
        verify.name = "张三";
        verify.idCard = "11010519491231002X";
        // The verification is posted for the current user and a fresh login follows, so the second
        // click is judged on the updated account.
        TestApp.post(verify);
        TestApp.login("13900000009");
        main.findViewById(R.id.rl_paidplay_add).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(H5BaseActivity.H5URL).endsWith("meetset-publish.html"));
    }
}

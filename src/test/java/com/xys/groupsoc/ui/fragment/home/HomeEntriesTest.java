/*
 * Drives the home-screen fragments in Robolectric and checks what each entry shows and which
 * screen or intent it starts. Most entries come from server answers, so every check first waits
 * through await until an adapter or count appears. The city picker test chains three effects of
 * one confirm: the top label, the LocationUtil singleton and a reload of the city user list. The
 * banner test builds a bare activity with ViewPageAdapter. It then feeds the captured intent into
 * ShowArticleDetailActivity to prove the same URL is loaded.
 */
package com.xys.groupsoc.ui.fragment.home;

import static com.xys.groupsoc.Screens.host;
import static com.xys.groupsoc.Screens.started;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.Article;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.ui.activity.CircleHomeActivity;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.activity.ShowArticleDetailActivity;
import com.xys.groupsoc.ui.activity.call.CallUserActivity;
import com.xys.groupsoc.ui.activity.letter.ReceivedLetterActivity;
import com.xys.groupsoc.ui.activity.paidplay.PaidMyOrderActivity;
import com.xys.groupsoc.ui.activity.paidplay.PaidMyPublishActivity;
import com.xys.groupsoc.ui.adapter.ViewPageAdapter;
import com.xys.groupsoc.ui.fragment.findlove.UserListFragment;
import com.xys.groupsoc.util.LocationUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Home entries, the city picker, interest circles and the article banner, in the screens that host them. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {

    /**
     * Expects exactly two home icons and three paid-play entries, so changing the server's entry
     * list changes these counts. The Me tab only shows the paid grid because this same test logged
     * in and loaded the home icons first.
     */
    @Test
    public void homeIconsFromTheServerOpenTheirScreensAndFillTheMeTabsPaidGrid() {
        TestApp.login("13800000051");
        FragmentActivity home = host(new PairFragment());
        GridView icons = home.findViewById(R.id.gv_home_icon);
        // The adapter is set only after the server answers; without the wait getAdapter() is null
        // and the count check throws.
        await(() -> icons.getAdapter() != null);
        assertEquals(2, icons.getAdapter().getCount());
        assertEquals("语音视频", ((TextView) icons.getAdapter().getView(0, null, icons).findViewById(R.id.tv_icon_name)).getText().toString());
        // performItemClick with a null view passes position and id as equal numbers, so the click
        // listener must work from the position alone.
        icons.performItemClick(null, 0, 0);
        assertEquals(CallUserActivity.class.getName(), started(home));
        icons.performItemClick(null, 1, 1);
        assertEquals(ReceivedLetterActivity.class.getName(), started(home));

        // customer service
        home.findViewById(R.id.iv_pair_kefu).performClick();
        // getLatestDialog returns whatever dialog was shown last, so it must be read right after
        // the click that opens the panel.
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        assertNotNull(panel.findViewById(R.id.tv_dialog_kefuqq));

        // the entries of type "my paid play" now show on the Me tab
        MainActivity main = Screens.main(4);
        // Index 4 of Screens.main selects the Me tab, the same index MeFragmentTest uses.
        View paid = main.findViewById(R.id.mev_me_paid);
        assertEquals(View.VISIBLE, paid.getVisibility());
        GridView paidGrid = paid.findViewById(R.id.gv_entry_list);
        assertEquals(3, paidGrid.getAdapter().getCount());
        paidGrid.performItemClick(null, 0, 0);
        assertEquals(PaidMyOrderActivity.class.getName(), started(main));
        // Positions 0 and 2 of the three paid entries map to the order and publish screens;
        // position 1 is not checked here.
        paidGrid.performItemClick(null, 2, 2);
        assertEquals(PaidMyPublishActivity.class.getName(), started(main));
    }

    /**
     * Builds a second account that the city list can find, then logs out so the fragment under
     * test runs without that session. For a phone such as 13800000052, substring(7) is "0052",
     * giving the nickname "用户0052".
     */
    private static void saveProfileCity(String phone, String city) {
        User user = TestApp.login(phone);
        user.setNickname("用户" + phone.substring(7));
        user.setLoc_province("广东省");
        user.setLoc_city(city);
        user.setCity(city);
        TestApp.post(user);
        UserUtil.loginOut();
    }

    /**
     * Two users in different cities of the same province give a list of 2 before the pick and 1
     * after choosing 广州市.
     */
    @Test
    public void cityPickerSetsTheCityShownAndTheCityListFollows() {
        saveProfileCity("13800000052", "广州市");
        saveProfileCity("13800000053", "深圳市");
        FindLoveFragment findLove = new FindLoveFragment();
        FragmentActivity activity = host(findLove);
        // The fragment adds its child pages asynchronously; index 1 of the two children is the
        // city user list.
        await(() -> findLove.getChildFragmentManager().getFragments().size() == 2);
        UserListFragment cityList = (UserListFragment) findLove.getChildFragmentManager().getFragments().get(1);
        GridView cityGrid = cityList.getView().findViewById(R.id.gv_findlove_list);
        await(() -> cityGrid.getAdapter() != null && cityGrid.getAdapter().getCount() == 2);

        TextView location = activity.findViewById(R.id.tv_top_location);
        activity.findViewById(R.id.rl_top_location).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker dialog's views are found by their tags "province", "city" and "confirm", so
        // renaming those tags breaks the test.
        NumberPicker province = picker.getWindow().getDecorView().findViewWithTag("province");
        NumberPicker city = picker.getWindow().getDecorView().findViewWithTag("city");
        // no location fix: it starts at 广东省 深圳市
        assertEquals("广东省", province.getDisplayedValues()[province.getValue()]);
        assertEquals("深圳市", city.getDisplayedValues()[city.getValue()]);
        // The city is chosen by its index in the picker's displayed values, not by a hard-coded
        // position, so the order of cities can change freely.
        city.setValue(Arrays.asList(city.getDisplayedValues()).indexOf("广州市"));
        picker.getWindow().getDecorView().findViewWithTag("confirm").performClick();

        assertEquals("广州市", location.getText().toString());
        assertEquals("广州市", LocationUtil.getInstance().getCity());
        assertEquals("广东省", LocationUtil.getInstance().getProvince());
        // The city list reloads through the server after the confirm, so the drop from 2 to 1 is
        // awaited rather than asserted.
        await(() -> cityGrid.getAdapter().getCount() == 1);
    }

    @Test
    public void circlesFromTheServerOpenTheCirclePage() {
        FragmentActivity activity = host(new CircleFragment());
        GridView grid = activity.findViewById(R.id.gv_home_icon);
        await(() -> grid.getAdapter() != null);
        // Three circles come back; the one at position 1 is expected to carry the name 运动达人 and
        // circleId 2 as intent extras.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent circle = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleHomeActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("运动达人", circle.getStringExtra("circleName"));
        assertEquals(2, circle.getIntExtra("circleId", 0));
    }

    @Test
    public void articleBannerOpensTheArticlePage() {
        // A plain FragmentActivity hosts the ViewPager directly, so only ViewPageAdapter's page
        // building and click handling are exercised.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager banner = new ViewPager(activity);
        activity.setContentView(banner);
        String url = UrlUtil.BASE_H5_URL + "page/app/article/1.html";
        // Gson fills only articleTitle and articleUrl, which are all the banner page and its click
        // need.
        Article article = new Gson().fromJson("{\"articleTitle\":\"如何写好自我介绍\",\"articleUrl\":\"" + url + "\"}", Article.class);
        banner.setAdapter(new ViewPageAdapter(activity, Arrays.asList(article)));
        // Idling the main looper lets the ViewPager lay out its first page; before that
        // getChildAt(0) returns null.
        shadowOf(Looper.getMainLooper()).idle();
        View page = banner.getChildAt(0);
        assertEquals("如何写好自我介绍", ((TextView) page.findViewById(R.id.tv_home_itemtitle)).getText().toString());
        page.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The detail screen is built from the intent the banner click started, and bridgeWebView's
        // last loaded URL must equal the article URL unchanged.
        ShowArticleDetailActivity detail = Robolectric.buildActivity(ShowArticleDetailActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(detail.bridgeWebView).getLastLoadedUrl());
    }
}

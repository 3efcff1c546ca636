/*
 * Drives the posts tab of the main screen end to end under Robolectric. Each test first creates
 * users and posts through the app's own requests (user, publish, follow), then opens the main
 * screen with openFeed and reads what the lists show. The three feeds are told apart by the
 * fragment's dynamicType, which list matches, and posts and row read only the laid-out ListView
 * children that carry an item text. Loading is asynchronous, so every read waits on a condition
 * with await and then idles the main looper. The acting user is whoever the latest user call made
 * current, and that decides who authors each post and who is viewing.
 */
package com.xys.groupsoc.ui.fragment.dynamic;

import static com.xys.groupsoc.Posts.png;
import static com.xys.groupsoc.Posts.publish;
import static com.xys.groupsoc.Posts.user;
import static com.xys.groupsoc.Posts.verify;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.http.entity.Dynamics;
import com.xys.groupsoc.http.parm.DynamicsParm;
import com.xys.groupsoc.http.parm.FollowParm;
import com.xys.groupsoc.ui.activity.H5Activity;
import com.xys.groupsoc.ui.activity.LookupPictureActivity;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.activity.dynamic.AddDynamicsActivity;
import com.xys.groupsoc.ui.activity.dynamic.DynamicsDetailActivity;
import com.xys.groupsoc.ui.activity.meet.MeetSetMyPublishActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.TopTipsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The posts tab of the main screen: its three feeds, their rows, publishing. */
@RunWith(RobolectricTestRunner.class)
public class DynamicListFragmentTest {

    /**
     * These are dynamicType values, not tab positions: tab 1 holds the CITY feed and tab 2 the
     * FOLLOW feed, as the tab selections below rely on.
     */
    private static final int ALL = 2, CITY = 3, FOLLOW = 1;

    /**
     * Posts are authored by the most recent user, so Ann's post comes from 深圳 and Bob's from 北京,
     * and Cat, also in 深圳, is the viewer who follows Bob.
     */
    @Test
    public void tabsSwitchBetweenAllCityAndFollowedFeeds() {
        user("13800000001", "Ann", "深圳");
        publish("from shenzhen");
        String bob = user("13800000002", "Bob", "北京");
        publish("from beijing");
        user("13800000003", "Cat", "深圳");
        // follow is sent while Cat is current, so Cat is the follower.
        follow(bob);

        MainActivity main = openFeed();
        // The all feed is newest first: "from beijing" was published after "from shenzhen", so it
        // is on top.
        assertEquals(Arrays.asList("from beijing", "from shenzhen"), feed(main, ALL, 2));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("同城", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_top_fragment)).getCurrentItem());
        // Only Ann's post shares the viewer's city, so the city feed holds one post.
        assertEquals(Collections.singletonList("from shenzhen"), feed(main, CITY, 1));
        tabs.getTabAt(2).select();
        // Cat follows only Bob, so the followed feed shows only Bob's post.
        assertEquals(Collections.singletonList("from beijing"), feed(main, FOLLOW, 1));
    }

    /**
     * Sixteen posts make a full first page of 15 plus one more, so load-more runs once with a
     * result and once with nothing left.
     */
    @Test
    public void feedRefreshesAndLoadsMorePagesToTheEnd() {
        user("13800000001", "Ann", null);
        for (int i = 1; i <= 16; i++) {
            publish("p" + i);
        }
        user("13800000002", "Bob", null);
        MainActivity main = openFeed();
        // With 15 of 16 shown the page holds p16 down to p2, newest first.
        assertEquals("p16", feed(main, ALL, 15).get(0));

        scrollToEnd(main);
        // The second page adds only p1, which lands as the 16th row.
        assertEquals("p1", feed(main, ALL, 16).get(15));
        scrollToEnd(main);
        // A further scroll finds no more, which shows the toast and switches the footer text.
        await(() -> ShadowToast.showedToast("没有更多数据了"));
        TextView footer = list(main, ALL).getView().findViewById(R.id.tv_pair_loading);
        assertEquals("已经到底了", footer.getText().toString());

        // "fresh" is authored by Bob, who is still current.
        publish("fresh");
        pull(main, ALL);
        await(() -> ShadowToast.showedToast("刷新成功"));
        // A pull goes back to the first page, so the new post sits above p16.
        assertEquals(Arrays.asList("fresh", "p16"), posts(main, ALL).subList(0, 2));
        // A refresh hides the footer that had been showing the end-of-list text.
        assertEquals(View.GONE, footer.getVisibility());
    }

    /**
     * Ann posts and then logs out, so the followed feed is opened with no user at all.
     */
    @Test
    public void followedFeedWhileLoggedOutShowsNothingAndWillNotRefresh() {
        user("13800000001", "Ann", null);
        publish("hello");
        UserUtil.loginOut();
        MainActivity main = openFeed();
        feed(main, ALL, 1);
        // The all feed fills the cache even when logged out, so the followed feed's emptiness is
        // not down to a missing load.
        assertFalse(CacheUtil.getDynamicsListFromCache().isEmpty());

        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The tab change creates the followed fragment, which needs an idle pass before list can
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        pull(main, FOLLOW);
        SwipeRefreshLayout refresh = list(main, FOLLOW).getView().findViewById(R.id.sr_list_refresh);
        // The followed feed turns off its own swipe refresh, so the pull above does nothing.
        assertFalse(refresh.isEnabled());
        assertTrue(posts(main, FOLLOW).isEmpty());
    }

    /**
     * The banner is the list's only header, so it is child 0 while the list sits at the top.
     */
    @Test
    public void noticeBannerClosesForTheRestOfTheDay() {
        user("13800000001", "Ann", null);
        publish("under the banner");
        MainActivity main = openFeed();
        feed(main, ALL, 1);
        ListView list = list(main, ALL).getView().findViewById(R.id.lv_dynamic_list);
        assertEquals(1, list.getHeaderViewsCount());
        TopTipsView banner = (TopTipsView) list.getChildAt(0);
        assertEquals("请文明发言，共建友好社区", ((TextView) banner.findViewById(R.id.tv_tips_content)).getText().toString());

        banner.findViewById(R.id.iv_account_close).performClick();
        // Closing removes the header from the list right away, not just from view.
        assertEquals(0, list.getHeaderViewsCount());

        // A second main screen still has no banner, so the closed state outlives the first
        // activity.
        MainActivity again = openFeed();
        assertEquals(Collections.singletonList("under the banner"), feed(again, ALL, 1));
        assertEquals(0, ((ListView) list(again, ALL).getView().findViewById(R.id.lv_dynamic_list)).getHeaderViewsCount());
    }

    /**
     * Ann publishes two posts, so "two pictures" is the second row under "later post", and Bob
     * views them.
     */
    @Test
    public void rowOpensDetailPicturesProfileAndMeetups() {
        String ann = user("13800000001", "Ann", null);
        publish("two pictures", 2);
        publish("later post");
        user("13800000002", "Bob", null);
        MainActivity main = openFeed();
        feed(main, ALL, 2);
        ListView list = list(main, ALL).getView().findViewById(R.id.lv_dynamic_list);
        View row = row(main, "two pictures");

        // Tapping the row (under the notice banner) opens that post's detail, once
        int position = list.getHeaderViewsCount() + 1;
        // Positions passed to performItemClick count header views, so with the one banner header
        // the second post is at 1 + 1 = 2.
        list.performItemClick(row, position, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        // A second read being null proves the tap started exactly one activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dynamics post = detail.getParcelableExtra("dynamics");
        assertEquals("two pictures", post.content);
        // The detail screen is built from the same intent, and its comment list carries the post
        // as its first child.
        DynamicsDetailActivity screen = Robolectric.buildActivity(DynamicsDetailActivity.class, detail).setup().get();
        View header = ((ListView) screen.findViewById(R.id.lv_comment_list)).getChildAt(0);
        assertEquals("two pictures", ((TextView) header.findViewById(R.id.tv_item_text)).getText().toString());
        // The comment button on the row opens the same post's detail as the row tap.
        row.findViewById(R.id.rl_item_comment).performClick();
        assertEquals("two pictures", ((Dynamics) shadowOf(main).getNextStartedActivity().getParcelableExtra("dynamics")).content);

        // A thumbnail opens the pictures at that one
        ViewGroup thumbnails = (ViewGroup) ((ViewGroup) row.findViewById(R.id.ll_dynamic_images)).getChildAt(0);
        // The first child of the image area is the group that holds one thumbnail per picture.
        assertEquals(2, thumbnails.getChildCount());
        thumbnails.getChildAt(1).performClick();
        Intent pictures = shadowOf(main).getNextStartedActivity();
        assertEquals(LookupPictureActivity.class.getName(), pictures.getComponent().getClassName());
        // Tapping the second thumbnail passes index 1, so the viewer opens on that picture.
        assertEquals(1, pictures.getIntExtra("EXTRA_CURIMAGELISTINDEX", -1));
        assertEquals(2, pictures.getIntExtra("EXTRA_FROM", -1));

        // The avatar opens the author's page, the meet button the author's meet-ups
        row.findViewById(R.id.cv_item_usericon).performClick();
        // The avatar leads to Ann's page by her id, not the viewer's.
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ann, profile.getStringExtra("userid"));
        row.findViewById(R.id.rl_item_meet).performClick();
        Intent meet = shadowOf(main).getNextStartedActivity();
        assertEquals(MeetSetMyPublishActivity.class.getName(), meet.getComponent().getClassName());
        assertEquals(ann, meet.getStringExtra("userid"));
    }

    /** A row recycled for a post whose author has no birthday or city shows no age and no city. */
    @Test
    public void recycledRowDropsTheEarlierAuthorsAgeAndCity() {
        // Ann gets a birthday and a city that Bob does not have, so only her row shows age and
        // city.
        user("13800000001", "Ann", null);
        User ann = UserUtil.getUser();
        ann.setBirthday("1990-01-01");
        ann.setCity("深圳");
        // Posting the edited user stores the birthday and city before Ann publishes.
        TestApp.post(ann);
        publish("aged");
        user("13800000002", "Bob", null);
        publish("plain");
        MainActivity main = openFeed();
        // Bob's "plain" was published last, so it is on top, above "aged".
        assertEquals(Arrays.asList("plain", "aged"), feed(main, ALL, 2));
        View aged = row(main, "aged");
        assertEquals(View.VISIBLE, aged.findViewById(R.id.tv_me_age).getVisibility());
        assertEquals("深圳", ((TextView) aged.findViewById(R.id.tv_item_city)).getText().toString());

        ListView list = list(main, ALL).getView().findViewById(R.id.lv_dynamic_list);
        // Passing the aged row as the convert view makes the adapter reuse it; position equal to
        // the header count is the first post, "plain", so the reused view must drop Ann's age and
        // city.
        View reused = list.getAdapter().getView(list.getHeaderViewsCount(), aged, list);
        assertEquals("plain", ((TextView) reused.findViewById(R.id.tv_item_text)).getText().toString());
        assertEquals(View.GONE, reused.findViewById(R.id.tv_me_age).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.tv_item_city).getVisibility());
    }

    @Test
    public void likeAndUnlikeAreCountedAndStoredButNeedLogin() {
        user("13800000001", "Ann", null);
        publish("like me");
        user("13800000002", "Bob", null);
        MainActivity main = openFeed();
        feed(main, ALL, 1);
        row(main, "like me").findViewById(R.id.rl_item_like).performClick();
        // The row is looked up again after each click and refresh, since the list may rebuild its
        // children.
        assertEquals("1", likes(row(main, "like me")));

        refresh(main);
        // After a refresh the count still reads 1, so the like was stored, not just drawn.
        assertEquals("1", likes(row(main, "like me")));
        row(main, "like me").findViewById(R.id.rl_item_like).performClick();
        // A second click on a liked post takes the like back.
        assertEquals("0", likes(row(main, "like me")));
        refresh(main);
        assertEquals("0", likes(row(main, "like me")));

        UserUtil.loginOut();
        row(main, "like me").findViewById(R.id.rl_item_like).performClick();
        // Logged out, a like tap opens the login screen and changes no count.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", likes(row(main, "like me")));
    }

    @Test
    public void followAndUnfollowTheAuthorFromARowButNeedLogin() {
        user("13800000001", "Ann", null);
        publish("follow me");
        user("13800000002", "Bob", null);
        MainActivity main = openFeed();
        feed(main, ALL, 1);
        // The follow button is kept as a view, and the checks after the tab switches rely on it
        // being the same row view.
        TextView add = row(main, "follow me").findViewById(R.id.tv_add);
        assertEquals("关注", add.getText().toString());
        add.performClick();
        // Following shows this toast and flips the button to the followed text.
        await(() -> ShadowToast.showedToast("喜欢成功"));
        assertEquals("已关注", add.getText().toString());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Bob now follows Ann, so her post fills his followed feed.
        assertEquals(Collections.singletonList("follow me"), feed(main, FOLLOW, 1));

        add.performClick();
        await(() -> ShadowToast.showedToast("取消喜欢成功"));
        assertEquals("关注", add.getText().toString());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(0).select();
        // The tab change back to the all feed needs an idle pass before the pull.
        shadowOf(Looper.getMainLooper()).idle();
        refresh(main);
        // After unfollowing and a refresh the row again offers to follow, so the unfollow was
        // stored.
        assertEquals("关注", ((TextView) row(main, "follow me").findViewById(R.id.tv_add)).getText().toString());

        UserUtil.loginOut();
        row(main, "follow me").findViewById(R.id.tv_add).performClick();
        // Logged out, the follow tap opens the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareDrawsTheRowIntoAnImageForTheShareSheet() {
        user("13800000001", "Ann", null);
        publish("share me");
        MainActivity main = openFeed();
        feed(main, ALL, 1);
        View row = row(main, "share me");
        File cache = main.getCacheDir();
        // Names already in the cache directory are recorded so only the image made by the share
        // counts.
        List<String> before = Arrays.asList(cache.list());

        row.findViewById(R.id.rl_item_share).performClick();

        List<String> images = new ArrayList<>();
        for (String name : cache.list()) {
            // Only new files whose names start with img_ are taken as share images.
            if (name.startsWith("img_") && !before.contains(name)) images.add(name);
        }
        assertEquals(1, images.size());
        // A non-empty file shows the row was really drawn into it.
        assertTrue(new File(cache, images.get(0)).length() > 0);
        // The app QR block is hidden again after the row is drawn.
        assertEquals(View.GONE, row.findViewById(R.id.rl_item_appqr).getVisibility());
    }

    @Test
    public void sharedGoodsCardOpensTheGoodsPageBehindTheAccountGate() {
        user("13800000001", "Ann", null);
        // A post of type 1 with share fields is sent straight to the server with an empty picture
        // list, so it shows a goods card.
        DynamicsParm goods = new DynamicsParm();
        goods.setContent("my skill");
        goods.setType(1);
        goods.setShareUrl("42");
        goods.setShareTitle("唱歌陪练");
        goods.setShareRemark("一小时");
        TestApp.post(goods, new ArrayList<>());
        publish("plain post");
        user("13800000002", "Bob", null);
        MainActivity main = openFeed();
        feed(main, ALL, 2);
        // A plain post has no goods card, so the card depends on the post type.
        assertEquals(View.GONE, row(main, "plain post").findViewById(R.id.rl_item_goods).getVisibility());
        View card = row(main, "my skill").findViewById(R.id.rl_item_goods);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("唱歌陪练", ((TextView) card.findViewById(R.id.iv_item_title)).getText().toString());

        card.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The page URL is built from the post's share URL value, here "42".
        assertEquals(UrlUtil.getGoodsDetailUrl("42"), page.getStringExtra(H5BaseActivity.H5URL));

        UserUtil.loginOut();
        card.performClick();
        // Logged out, the card opens the login screen instead of the goods page.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishTextAndPictureShowsTheNewPostOnTop() throws Exception {
        // Ann posts and Bob, who is not yet verified, does the publishing.
        user("13800000001", "Ann", null);
        publish("older post");
        user("13800000002", "Bob", null);
        MainActivity main = openFeed();
        feed(main, ALL, 1);
        View add = list(main, ALL).getView().findViewById(R.id.rl_dynamic_add);

        add.performClick();
        // An unverified user gets a dialog asking for real-name verification and no new activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("该操作需要先完成实名认证", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Only after verify does the add button open the publish page.
        verify(2);
        add.performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(AddDynamicsActivity.class.getName(), start.getComponent().getClassName());
        AddDynamicsActivity page = Robolectric.buildActivity(AddDynamicsActivity.class, start).setup().get();
        TestApp.forgetLastTap();
        page.getTv_base_rightText().performClick();
        // Sending with empty content only shows a toast and leaves the page open.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.iv_add_icon).performClick();
        // The picture button opens a system chooser; its result is fed back with a file Uri as if
        // a picture had been picked.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("mine.png"))));
        ((EditText) page.findViewById(R.id.et_add_input)).setText("my first post");
        TestApp.forgetLastTap();
        page.getTv_base_rightText().performClick();
        // Sending finishes the page with RESULT_OK once the post is accepted.
        await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        // The toast is reset so the refresh toast awaited below can only come from handling this
        // result.
        ShadowToast.reset();
        // Handing the publish page's result to the main screen makes the feed refresh.
        shadowOf(main).receiveResult(start, Activity.RESULT_OK, null);
        await(() -> ShadowToast.showedToast("刷新成功"));
        assertEquals(Arrays.asList("my first post", "older post"), posts(main, ALL));
        ViewGroup thumbnails = (ViewGroup) ((ViewGroup) row(main, "my first post").findViewById(R.id.ll_dynamic_images)).getChildAt(0);
        // The one chosen picture gives the new row one thumbnail.
        assertEquals(1, thumbnails.getChildCount());
    }

    @Test
    public void deleteOwnPostFromOwnHomePageOnly() {
        // Ann views her own home page, where her posts offer the more button that leads to
        // deleting.
        String ann = user("13800000001", "Ann", null);
        publish("keep me");
        publish("delete me");
        UserHomepageActivity home = openHome(ann);
        View more = homeRow(home, "delete me").findViewById(R.id.tv_item_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        View delete = ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_first);
        assertEquals("删除此动态", ((TextView) delete).getText().toString());
        delete.performClick();
        await(() -> ShadowToast.showedToast("删除成功"));
        // The deleted post is gone from the home page list after the success toast.
        assertNull(homeRow(home, "delete me"));

        user("13800000002", "Bob", null);
        UserHomepageActivity other = openHome(ann);
        // Bob sees Ann's page without the deleted post and without a more button on hers.
        assertNull(homeRow(other, "delete me"));
        assertEquals(View.GONE, homeRow(other, "keep me").findViewById(R.id.tv_item_more).getVisibility());
    }

    // ---- the screens ----

    /** Opens the main screen as the app does and chooses the posts tab. */
    private static MainActivity openFeed() {
        // The notice list being loaded is the condition for the banner, so the tab is chosen only
        // after it is not null.
        MainActivity main = Screens.main();
        // the notice banner comes from the notices the main screen loads
        await(() -> CacheUtil.getDynamicTopPublicNoticeList() != null);
        // The idle pass lets the posts tab create its feed fragments.
        Screens.tab(main, 2);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the feed fragment whose dynamicType matches, or null while the fragment does not
     * exist yet.
     */
    private static DynamicListFragment list(MainActivity main, int type) {
        for (Fragment f : Screens.fragments(main.getSupportFragmentManager())) {
            if (f instanceof DynamicListFragment && ((DynamicListFragment) f).dynamicType == type) return (DynamicListFragment) f;
        }
        return null;
    }

    /** Waits until the feed shows that many posts; returns their texts, top first. */
    private static List<String> feed(MainActivity main, int type, int count) {
        // Both conditions are needed: the fragment may not exist yet, and the count only matches
        // once loading has drawn the rows.
        await(() -> list(main, type) != null && posts(main, type).size() == count);
        shadowOf(Looper.getMainLooper()).idle();
        return posts(main, type);
    }

    /**
     * Texts come from the laid-out rows, so only visible posts count, top first.
     */
    private static List<String> posts(MainActivity main, int type) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list(main, type).getView().findViewById(R.id.lv_dynamic_list))) {
            texts.add(((TextView) row.findViewById(R.id.tv_item_text)).getText().toString());
        }
        return texts;
    }

    /**
     * Keeps only children with an item text, which drops the banner header and the footer; with no
     * adapter set it returns an empty list.
     */
    private static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) return rows;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_item_text) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Always searches the all feed and returns null when no shown row has that text.
     */
    private static View row(MainActivity main, String text) {
        for (View row : rows(list(main, ALL).getView().findViewById(R.id.lv_dynamic_list))) {
            if (((TextView) row.findViewById(R.id.tv_item_text)).getText().toString().equals(text)) return row;
        }
        return null;
    }

    private static String likes(View row) {
        return ((TextView) row.findViewById(R.id.iv_item_surnamecount)).getText().toString();
    }

    /**
     * Scrolling to the top first makes the scroll to the bottom a real change even when already at
     * the end, so each call asks for the next page again.
     */
    private static void scrollToEnd(MainActivity main) {
        ScrollView scroll = list(main, ALL).getView().findViewById(R.id.sv_pair_all);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }

    private static void pull(MainActivity main, int type) {
        TestApp.pull(list(main, type).getView().findViewById(R.id.sr_list_refresh));
    }

    /**
     * Resets the toast so only this pull's success counts, waits for it, then idles so the rows
     * are redrawn.
     */
    private static void refresh(MainActivity main) {
        ShadowToast.reset();
        pull(main, ALL);
        await(() -> ShadowToast.showedToast("刷新成功"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the "keep me" post, so every home page opened here must have it.
     */
    private static UserHomepageActivity openHome(String userId) {
        UserHomepageActivity home = Robolectric.buildActivity(UserHomepageActivity.class,
                new Intent().putExtra("userid", userId)).setup().get();
        await(() -> homeRow(home, "keep me") != null);
        return home;
    }

    /**
     * Unwraps the header adapter and builds every item with getView, so rows that are not laid out
     * are checked too; returns null when no row has that text.
     */
    private static View homeRow(UserHomepageActivity home, String text) {
        ListView list = home.findViewById(R.id.lv_homepage_dynamics);
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        if (adapter == null) return null;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView content = row.findViewById(R.id.tv_item_text);
            if (content != null && content.getText().toString().equals(text)) return row;
        }
        return null;
    }

    // ---- set-up through the app's own requests ----

    private static void follow(String userId) {
        // isfollow 1 asks to follow, made as the current user.
        FollowParm parm = new FollowParm();
        parm.userid = userId;
        parm.isfollow = 1;
        TestApp.post(parm);
    }
}

/*
 * Checks the Me tab's counters and the three lists behind them. Users are made and act in turn by
 * switching sessions: Anna follows and visits Me, Bob likes Me, and Me follows Anna. Then the
 * splash refreshes Me's saved profile, so the tab shows counts and new-item badges. Opening each
 * counter clears its badge, and each list is checked for its rows and title.
 */
package com.xys.groupsoc.people;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.parm.FollowParm;
import com.xys.groupsoc.http.parm.UserLikeParam;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.activity.SplashActivity;
import com.xys.groupsoc.ui.activity.follow.MyFollowActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The Me tab's counters and the lists behind them: my likes, who likes me, my visitors. */
@RunWith(RobolectricTestRunner.class)
public class RelationsTest {

    /**
     * Waits for count + 1 items: the adapter holds one item more than the users expected, so even
     * an empty list waits for 1.
     */
    private static MyFollowActivity list(Intent intent, int count) {
        MyFollowActivity a = Robolectric.buildActivity(MyFollowActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.lv_myfollow_friend);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 1);
        return a;
    }

    @Test
    public void countersOpenTheListsAndTheNewOnesAreCleared() {
        // With no session, tapping the avatar leads to LoginActivity.
        MainActivity out = Screens.main(4);
        out.findViewById(R.id.cv_me_icon).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        User me = People.user("13900000009", "Me", 1, "1992-01-02", "广东省 深圳市");
        // nobody likes me yet
        list(new Intent().putExtra(MyFollowActivity.followTypeRequest, 2), 0);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        User anna = People.user("13900000001", "Anna", 2, "1995-03-04", "广东省 深圳市");
        FollowParm follow = new FollowParm();
        follow.userid = me.getId();
        follow.isfollow = 1;
        // Sent as Anna, so Anna now follows Me.
        TestApp.post(follow);
        // Anna looks at my profile: a visit
        UserHomepageActivity visit = Robolectric.buildActivity(UserHomepageActivity.class, new Intent().putExtra("userid", me.getId())).setup().get();
        await(() -> "Me".equals(((TextView) visit.findViewById(R.id.tv_me_nickname)).getText().toString()));
        People.user("13900000002", "Bob", 1, "1990-03-04", "广东省 深圳市");
        UserLikeParam like = new UserLikeParam();
        like.otherUserId = Integer.parseInt(me.getId());
        like.isLike = 1;
        // Bob likes Me. Together with Anna's follow, this gives two users who like Me.
        TestApp.post(like);
        // Built here but posted only after switching back to Me.
        FollowParm mine = new FollowParm();
        mine.userid = anna.getId();
        mine.isfollow = 1;
        // back on my phone, still holding my profile from before
        UserUtil.saveUserToLocal(me);
        UserUtil.saveToken(me.getToken());
        TestApp.post(mine);

        // The splash refreshes the saved user from the server. Waiting for a visit count of 1
        // ensures the refresh has landed.
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> UserUtil.getUser().getVisitCount() == 1);
        MainActivity main = Screens.main(4);
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_me_followcount)).getText().toString());
        // Anna's follow and Bob's like both count, giving 2.
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_me_followedcount)).getText().toString());
        assertEquals("+2", ((TextView) main.findViewById(R.id.tv_me_followedcount_increase)).getText().toString());
        assertEquals("+1", ((TextView) main.findViewById(R.id.tv_me_visitcount_increase)).getText().toString());
        main.findViewById(R.id.cv_me_icon).performClick();
        ShadowActivity.IntentForResult home = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserHomepageActivity.class.getName(), home.intent.getComponent().getClassName());
        // Opening one's own homepage sends no userid and uses request code 200.
        assertEquals(null, home.intent.getStringExtra("userid"));
        assertEquals(200, home.requestCode);

        // All three intents are taken before the tab is switched.
        main.findViewById(R.id.rl_me_followedcount).performClick();
        Intent fans = shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.rl_me_visitcount).performClick();
        Intent visitors = shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.rl_me_followcount).performClick();
        Intent liked = shadowOf(main).getNextStartedActivity();
        // Leaving the tab and coming back redraws it. The counters already tapped show empty
        // badges.
        Screens.tab(main, 0);
        Screens.tab(main, 4);
        assertEquals("", ((TextView) main.findViewById(R.id.tv_me_followedcount_increase)).getText().toString());
        assertEquals("", ((TextView) main.findViewById(R.id.tv_me_visitcount_increase)).getText().toString());

        // One user liked by Me: Anna.
        MyFollowActivity a = list(liked, 1);
        assertEquals("我喜欢的", ((TextView) a.findViewById(R.id.tv_base_centerText)).getText().toString());
        ListView rows = a.findViewById(R.id.lv_myfollow_friend);
        assertEquals("Anna", People.nameAt(rows, 0));
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(anna.getId(), profile.getStringExtra("userid"));

        a = list(fans, 2);
        assertEquals("喜欢我的", ((TextView) a.findViewById(R.id.tv_base_centerText)).getText().toString());
        // Bob liked most recently, so he comes before Anna.
        assertEquals("Bob", People.nameAt(a.findViewById(R.id.lv_myfollow_friend), 0));
        assertEquals("Anna", People.nameAt(a.findViewById(R.id.lv_myfollow_friend), 1));

        a = list(visitors, 1);
        assertEquals("访客记录", ((TextView) a.findViewById(R.id.tv_base_centerText)).getText().toString());
        // Anna's look at Me's homepage is the only visit.
        assertEquals("Anna", People.nameAt(a.findViewById(R.id.lv_myfollow_friend), 0));
    }
}

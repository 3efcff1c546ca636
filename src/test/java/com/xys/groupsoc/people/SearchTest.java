/*
 * Exercises the search screen against the test backend, with one author who has one post and a
 * second user who does the searching. Results fall into three labelled sections, each backed by
 * its own ListView. openRow clicks a section's first row and returns the activity that click
 * starts. The second test checks that a new search clears old rows and shows the empty label for
 * each section that found nothing.
 */
package com.xys.groupsoc.people;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.http.parm.DynamicsParm;
import com.xys.groupsoc.ui.activity.H5Activity;
import com.xys.groupsoc.ui.activity.dynamic.DynamicsDetailActivity;
import com.xys.groupsoc.ui.activity.search.SearchActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Search and its results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Builds row 0 from the adapter and clicks it, then takes the next started intent;
     * getNextStartedActivity removes that intent from the queue, so consecutive calls each see
     * only their own launch.
     */
    private static Intent openRow(SearchActivity a, int listId) {
        ListView list = a.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Set by openSearch to the author's id, so the user row's extra can be compared with it.
     */
    private String hostId;

    /** 介绍人 has posted 先自我介绍一下，周末爬山; Me opens the search. */
    private SearchActivity openSearch() {
        // The author is created first and posts at once, so the post belongs to the author and not
        // to Me.
        hostId = People.user("13900000001", "介绍人", 2, "1995-03-04", "广东省 深圳市").getId();
        DynamicsParm post = new DynamicsParm();
        post.setContent("先自我介绍一下，周末爬山");
        TestApp.post(post);
        People.user("13900000009", "Me", 1, "1992-01-02", "广东省 深圳市");
        // Me, created last, is the user doing the search.
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @Test
    public void searchFindsUsersPostsAndArticles() {
        SearchActivity a = openSearch();
        Screens.click(a.findViewById(R.id.tv_pair_search));
        // An empty search box only shows a toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_search_input)).setText("介绍");
        Screens.click(a.findViewById(R.id.tv_pair_search));
        TextView first = a.findViewById(R.id.tv_search_type1);
        // 介绍 matches both the author's name and the post's text, so all three sections fill; the
        // first label is awaited because the results arrive from the server.
        await(() -> "用户".equals(first.getText().toString()));
        assertEquals("动态", ((TextView) a.findViewById(R.id.tv_search_type2)).getText().toString());
        assertEquals("文章", ((TextView) a.findViewById(R.id.tv_search_type3)).getText().toString());

        Intent user = openRow(a, R.id.lv_search_user);
        assertEquals(UserHomepageActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(hostId, user.getStringExtra("userid"));
        Intent detail = openRow(a, R.id.lv_search_dynamic);
        assertEquals(DynamicsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The only post on the server has id 1.
        assertEquals("1", detail.getStringExtra("dynamicsid"));
        Intent article = openRow(a, R.id.lv_search_medium);
        assertEquals(H5Activity.class.getName(), article.getComponent().getClassName());
        assertEquals(BackendServer.baseUrl() + "h5/page/article/1.html", article.getStringExtra(H5BaseActivity.H5URL));
    }

    /** A second search replaces the first's rows; its sections keep their places, an empty one says so. */
    @Test
    public void secondSearchReplacesTheFirstsResults() {
        SearchActivity a = openSearch();
        EditText input = a.findViewById(R.id.et_search_input);
        input.setText("介绍");
        Screens.click(a.findViewById(R.id.tv_pair_search));
        ListView users = a.findViewById(R.id.lv_search_user);
        await(() -> users.getAdapter() != null);
        // Advances the test clock by 1100 ms before the second search.
        TestApp.runFor(1100);

        input.setText("爬山");
        Screens.click(a.findViewById(R.id.tv_pair_search));
        // The user list losing its adapter shows that the second reply was applied; 爬山 matches
        // only the post's text, not the author's name.
        await(() -> users.getAdapter() == null);
        assertEquals("动态", ((TextView) a.findViewById(R.id.tv_search_type2)).getText().toString());
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_search_dynamic)).getAdapter().getCount());
        // Only the post section keeps rows and stays second; the user and article sections show
        // their empty labels instead.
        assertEquals(View.GONE, a.findViewById(R.id.tv_search_empty2).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_search_empty1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_search_empty3).getVisibility());
        assertNull(((ListView) a.findViewById(R.id.lv_search_medium)).getAdapter());
    }
}

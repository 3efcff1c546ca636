/*
 * Tests the two picture grids and the full-screen viewers, using data seeded into BmobLocalStore.
 * addResource loads Resource rows, and each fragment is hosted and its grid polled until the
 * adapter is set. tapAndOpen then taps a position, follows the started intent into
 * SingleImageDetailActivity and returns the picture url that the intent carries. The second test
 * builds LookupPictureActivity directly from a post's picture list and checks paging, the page
 * dots, the save dialog and closing. The store is static, so it is cleared after every test.
 */
package com.xys.groupsoc.ui.fragment.picture;

import static com.xys.groupsoc.Screens.host;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xys.groupsoc.R;
import com.xys.groupsoc.http.entity.Dynamics;
import com.xys.groupsoc.ui.activity.LookupPictureActivity;
import com.xys.groupsoc.ui.activity.SingleImageDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.BmobLocalStore;

/** The picture grids (newest, most liked) read from Bmob, and the full-screen picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class PictureFragmentsTest {

    @After
    public void clearBmob() {
        BmobLocalStore.clear();
    }

    /**
     * Each call loads a store holding one Resource row. The three calls in the test leave three
     * rows, so each load adds to what is already stored. smallUrl is the url with "?small"
     * appended.
     */
    private static void addResource(String url, String createdAt, int loveCount) {
        JsonObject row = new JsonObject();
        row.addProperty("url", url);
        row.addProperty("smallUrl", url + "?small");
        row.addProperty("type", 1);
        row.addProperty("createdAt", createdAt);
        row.addProperty("loveCount", loveCount);
        JsonObject store = new JsonObject();
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        rows.add(row);
        store.add("Resource", rows);
        BmobLocalStore.load(store.toString());
    }

    private static String tapAndOpen(FragmentActivity activity, GridView grid, int position) {
        // No row view is passed, and the position doubles as the item id.
        grid.performItemClick(null, position, position);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        SingleImageDetailActivity viewer = Robolectric.buildActivity(SingleImageDetailActivity.class, detail).setup().get();
        ViewPager pager = viewer.findViewById(R.id.vp_picture_image);
        // The viewer opened from a grid holds only the tapped picture, as a single page.
        assertEquals(1, pager.getAdapter().getCount());
        // The full-size url of the tapped picture travels in this extra.
        return detail.getStringExtra(LookupPictureActivity.EXTRA_USERHEADICON);
    }

    @Test
    public void newestAndMostLikedPicturesOpenTheTappedPicture() {
        addResource("http://img.example/a.jpg", "2024-01-05 10:00:00", 9);
        addResource("http://img.example/b.jpg", "2024-03-01 08:00:00", 2);
        addResource("http://img.example/c.jpg", "2024-02-11 12:00:00", 5);

        FragmentActivity last = host(new LastPictureFragment());
        GridView lastGrid = last.findViewById(R.id.gv_lastpicture_list);
        await(() -> lastGrid.getAdapter() != null);
        assertEquals(3, lastGrid.getAdapter().getCount());
        // By createdAt descending the order is b (March), c (February), a (January), so position 0
        // is b and position 2 is a.
        assertEquals("http://img.example/b.jpg", tapAndOpen(last, lastGrid, 0));
        assertEquals("http://img.example/a.jpg", tapAndOpen(last, lastGrid, 2));

        FragmentActivity popular = host(new MostPopularPictureFragment());
        GridView popularGrid = popular.findViewById(R.id.gv_mostpicture_list);
        await(() -> popularGrid.getAdapter() != null);
        assertEquals(3, popularGrid.getAdapter().getCount());
        // By loveCount descending the order is a (9), c (5), b (2).
        assertEquals("http://img.example/a.jpg", tapAndOpen(popular, popularGrid, 0));
        assertEquals("http://img.example/c.jpg", tapAndOpen(popular, popularGrid, 1));
    }

    @Test
    public void viewerPagesThroughAPostsPicturesAndClosesOnTap() {
        // as a post's detail opens it: the post, and the picture tapped
        Dynamics post = new Dynamics();
        // The list is one bracketed, comma-separated string; its three urls become three pages.
        post.imagelist = "[http://img.example/1.jpg, http://img.example/2.jpg, http://img.example/3.jpg]";
        Bundle bundle = new Bundle();
        bundle.putParcelable("dynamics", post);
        bundle.putInt(LookupPictureActivity.EXTRA_FROM, 2);
        // Index 1 opens the pager on the second picture.
        bundle.putInt(LookupPictureActivity.EXTRA_CURIMAGELISTINDEX, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookupPictureActivity.class).putExtras(bundle);
        LookupPictureActivity viewer = Robolectric.buildActivity(LookupPictureActivity.class, intent).setup().get();

        ViewPager pager = viewer.findViewById(R.id.vp_picture_image);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        LinearLayout dots = viewer.findViewById(R.id.ll_home_point);
        // The viewer shows one dot per picture.
        assertEquals(3, dots.getChildCount());
        pager.setCurrentItem(2, false);
        // After a jump to the last page without animation, that page's dot is enabled.
        assertTrue(dots.getChildAt(2).isEnabled());

        // long-press offers to save; the picture is not loaded here
        View page = pager.getChildAt(0);
        page.performLongClick();
        TextView save = ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_first);
        assertEquals("保存", save.getText().toString());
        save.performClick();
        assertEquals("图片还未加载完成", ShadowToast.getTextOfLatestToast());

        // A single tap on a page closes the viewer.
        page.performClick();
        assertTrue(viewer.isFinishing());
    }
}

/*
 * Opens two activities directly and checks them: BmobDeleteFileActivity against a local Bmob store
 * seeded with one file, and ViewPageScrollActivity's tabs and the list on its first page.
 */
package com.xys.groupsoc.ui.activity;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.xys.groupsoc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.BmobLocalStore;

/** Developer screens nothing in the app opens: deleting a Bmob file, the scrolling tabs. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensTest {

    @Test
    public void deleteBmobFileRemovesAFileTheStoreHolds() {
        String file = "http://bmob-cdn.example/2019/01/01/a.jpg";
        // Seeds the local store with one _File entry whose url is the same address typed into the
        // field below.
        BmobLocalStore.load("{\"_File\":[{\"filename\":\"a.jpg\",\"url\":\"" + file + "\"}]}");
        BmobDeleteFileActivity activity = Robolectric.buildActivity(BmobDeleteFileActivity.class).setup().get();
        assertEquals("删除bmob文件", activity.getTv_base_centerText().getText().toString());
        EditText url = activity.findViewById(R.id.et_delete_url);
        // The delete control is taken as the second child of the address field's parent, so this
        // lookup depends on that layout order.
        View delete = ((android.view.ViewGroup) url.getParent()).getChildAt(1);
        // Check: no address
        delete.performClick();
        assertEquals("链接为空", ShadowToast.getTextOfLatestToast());
        url.setText(file);
        delete.performClick();
        // The delete completes asynchronously, so the success toast is awaited.
        await(() -> "文件删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Check: the file is gone, so a second delete finds none
        delete.performClick();
        // Only the start of the failure message is fixed, so it is matched with startsWith.
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("文件删除失败：9015,"));
    }

    @Test
    public void scrollingTabsShowFortyRowsEach() {
        ViewPageScrollActivity activity = Robolectric.buildActivity(ViewPageScrollActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("标签二", tabs.getTabAt(1).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager's child 0 holds a RecyclerView whose adapter must report 40 rows.
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.recyclerview);
        assertEquals(40, list.getAdapter().getItemCount());
    }
}

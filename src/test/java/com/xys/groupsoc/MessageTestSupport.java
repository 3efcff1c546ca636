/*
 * Opens a tab of the two-tab letter list screens and reads the text of each data row. Together,
 * tab and rows let a test switch pages and compare row contents.
 */
package com.xys.groupsoc;

import static com.xys.groupsoc.TestApp.await;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Helpers shared by the letter and super-like tests: their two-tab list screens. */
public class MessageTestSupport {

    /** Shows tab index of a two-tab list screen (ttf_letter_list) and waits for its list or its empty text. */
    public static ListView tab(Activity act, int index) {
        ViewPager pager = Screens.pager(act.findViewById(R.id.ttf_letter_list));
        pager.setCurrentItem(index);
        // The page's fragment is taken from the adapter at the same index, and its view is
        // searched for the list.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        ListView lv = page.findViewById(R.id.lv_letter_list);
        // An empty list leaves the adapter unset and shows the empty view instead, so either
        // condition ends the wait.
        await(() -> lv.getAdapter() != null || page.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        return lv;
    }

    /** The texts of one view of each data row. */
    public static List<String> rows(ListView lv, int viewId) {
        List<String> texts = new ArrayList<>();
        // Footer rows are subtracted from the adapter's count, so only data rows are read.
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            texts.add(Screens.text(Screens.row(lv, i), viewId));
        }
        return texts;
    }
}

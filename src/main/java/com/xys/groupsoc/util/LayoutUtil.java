/*
 * Appends one text tab to a TabLayout for each string, in array order, after any tabs it already
 * has. An empty array adds nothing.
 */
package com.xys.groupsoc.util;

import android.support.design.widget.TabLayout;

/**
 * 工具类，布局控制
 */

public class LayoutUtil {

    public static void addTabToTabLayout(String[] contents, TabLayout tablayout) {
        int length = contents.length;
        TabLayout.Tab tab;
        for (int i = 0; i < length; i++) {
            tab = tablayout.newTab();
            tab.setText(contents[i]);
            tablayout.addTab(tab);
        }
    }

}

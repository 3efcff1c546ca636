package com.xys.groupsoc.util;

import android.support.design.widget.TabLayout;

/**
 * 工具类，布局控制
 */

public class LayoutUtil {

    /**
     * Appends one tab per string, in array order, after any existing tabs. An empty array adds
     * nothing.
     */
    public static void addTabToTabLayout(String[] contents, TabLayout tablayout) {
        int length = contents.length;
        TabLayout.g_2 tab;
        for (int i = 0; i < length; i++) {
            tab = tablayout.b();
            tab.b(contents[i]);
            tablayout.a(tab);
        }
    }

}

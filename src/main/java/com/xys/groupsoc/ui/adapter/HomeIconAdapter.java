/*
 * Passes the entries and context straight to MeEntryAdapter, so home cells render exactly as its
 * cells do.
 */
package com.xys.groupsoc.ui.adapter;

import android.content.Context;

import com.xys.groupsoc.bean.HomeInfoEntry;

import java.util.List;

/**
 * The home icon grid: MeEntryAdapter's cells (icon, name, unread badge); callers handle clicks.
 */
public class HomeIconAdapter extends MeEntryAdapter {

    public HomeIconAdapter(List<HomeInfoEntry> entries, Context context) {
        super(entries, context);
    }
}

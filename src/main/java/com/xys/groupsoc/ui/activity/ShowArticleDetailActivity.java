/*
 * Loads the address passed in the launching intent into the H5 base activity's web view when the
 * base class calls loadUrl.
 */
package com.xys.groupsoc.ui.activity;

import android.text.TextUtils;

import com.xys.groupsoc.common.H5BaseActivity;

/**
 * An article of the home banner, shown as an H5 page; its address comes in "articleurl".
 */
public class ShowArticleDetailActivity extends H5BaseActivity {
    public static final String EXTRA_ARTICLEURL = "articleurl";

    @Override
    public void loadUrl() {
        String url = getIntent().getStringExtra(EXTRA_ARTICLEURL);
        // With no extra, or an empty one, nothing is loaded and the web view stays blank.
        if (!TextUtils.isEmpty(url))
            bridgeWebView.loadUrl(url);
    }
}

package com.xys.groupsoc.ui.activity;

import android.text.TextUtils;

import com.xys.groupsoc.common.H5BaseActivity;

public class H5Activity extends H5BaseActivity {

    @Override
    public void loadUrl() {
        String url=getIntent().getStringExtra(H5URL);
        if(!TextUtils.isEmpty(url))
            bridgeWebView.loadUrl(url);
    }

}

/*
 * A plain about screen that sets its layout, its title text and a back image; its one click
 * handler opens a fixed company web page through IntentUtils.
 */
package com.xys.groupsoc.ui.activity;

import android.view.View;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.util.IntentUtils;

public class AboutAsActivity extends BaseActivity {
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_about_as;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setCenterText("关于我们");
        setLeftImage(R.drawable.back_normal);
    }

    /**
     * Takes a View so it can serve as a click handler.
     */
    public void openCompanyNet(View view) {
        IntentUtils.showH5Activity(this, "http://www.company.example");
    }
}

/*
 * Shows the one-key phone login layout and binds its login button; no view or data setup is done
 * and onKeyLogin has an empty body.
 */
package com.xys.groupsoc.ui.activity.user;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;

/**
 * 一键号码登陆/注册
 */
public class PhoneOneKeyLoginActivity extends BaseActivity {

    @BindView(R.id.bt_login_keyphone)
    Button bt_login_keyphone;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_phone_one_key_login;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    public void onKeyLogin(View view) {

    }
}

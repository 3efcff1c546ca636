package com.xys.groupsoc.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.presenter.user.impl.AccountCancelPresenterImpl;
import com.xys.groupsoc.ui.activity.user.SuggestSelectActivity;
import com.xys.groupsoc.ui.view.user.IAccountCancelView;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UserUtil;

/**
 * Settings: clear the cache, help and feedback, about, cancel the account and log out.
 */
public class SettingActivity extends BaseActivity implements IAccountCancelView {

    private TextView tv_setting_cachesize;
    private TextView tv_setting_logout;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setCenterText("设置");
        setLeftImage(R.drawable.back_normal);
        tv_setting_cachesize = (TextView) findViewById(R.id.tv_setting_cachesize);
        tv_setting_logout = (TextView) findViewById(R.id.tv_setting_logout);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rl_setting_clearcache:
                        CacheUtil.clearAllCache(SettingActivity.this);
                        showCacheSize();
                        ToastUtil.showToast("缓存已清除");
                        break;
                    case R.id.rl_setting_suggest:
                        IntentUtils.showActivity(SettingActivity.this, SuggestSelectActivity.class);
                        break;
                    case R.id.rl_setting_about:
                        IntentUtils.showActivity(SettingActivity.this, AboutAsActivity.class);
                        break;
                    case R.id.rl_setting_accountcancel:
                        accountCancelClick();
                        break;
                    case R.id.tv_setting_logout:
                        logoutClick();
                        break;
                    default:
                        break;
                }
            }
        };
        findViewById(R.id.rl_setting_clearcache).setOnClickListener(listener);
        findViewById(R.id.rl_setting_suggest).setOnClickListener(listener);
        findViewById(R.id.rl_setting_about).setOnClickListener(listener);
        findViewById(R.id.rl_setting_accountcancel).setOnClickListener(listener);
        tv_setting_logout.setOnClickListener(listener);
    }

    @Override
    protected void initData() {
        showCacheSize();
        // Logging out is offered only to a logged-in user.
        tv_setting_logout.setVisibility(UserUtil.isLoginEd() ? View.VISIBLE : View.GONE);
    }

    private void showCacheSize() {
        tv_setting_cachesize.setText(CacheUtil.getTotalCacheSize(this));
    }

    private void accountCancelClick() {
        ChooseAlertDialogUtil.showTipDialog(this, "注销后账号将无法恢复，确定要注销吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new AccountCancelPresenterImpl(SettingActivity.this).accountCancel();
            }
        });
    }

    private void logoutClick() {
        ChooseAlertDialogUtil.showTipDialog(this, "确定要退出登录吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserUtil.loginOut();
                finish();
            }
        });
    }

    @Override
    public void onAccountCancelSuccess() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在提交", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }
}

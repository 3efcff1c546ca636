/*
 * Phone-and-password login. The phone field, password field and agreement checkbox are assigned by
 * the generated binding. loginByPassword validates the input and then hands off to
 * LoginPresenterImpl, which reads the input back through getInputPhone and getInputPassword. The
 * outcome arrives in loginSuccess or loginError. Success is routed to profile completion or the
 * main screen by the same rule LoginActivity uses.
 */
package com.xys.groupsoc.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.presenter.user.ILoginPresenter;
import com.xys.groupsoc.presenter.user.impl.LoginPresenterImpl;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.view.user.ILoginView;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;

public class LoginPasswordActivity extends BaseActivity implements ILoginView {

    @BindView(R.id.et_login_phone)
    EditText et_login_phone;
    @BindView(R.id.et_login_password)
    EditText et_login_password;
    @BindView(R.id.cb_login_agree)
    CheckBox cb_login_agree;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_login_password;
    }

    @Override
    protected void initView() {
        setCenterText("登录");
        setLeftImage(R.drawable.back_normal);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void loginSuccess(User user,boolean needSupplyUserInfo) {
        // LoginActivity's key is reused, so EditUserInfoActivity sees the same flag whichever
        // login route was taken.
        if(needSupplyUserInfo){
            Bundle bundle = new Bundle();
            bundle.putBoolean(LoginActivity.isNeedSupplyUserInfoKey,true);
            IntentUtils.showActivity(this, EditUserInfoActivity.class,bundle);
        }else {
            IntentUtils.showActivity(this, MainActivity.class);
        }
        finish();
    }

    @Override
    public void loginError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在登录",this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    public String getInputPhone() {
        return et_login_phone.getText().toString();
    }

    @Override
    public String getInputPassword() {
        return et_login_password.getText().toString();
    }

    @Override
    public String getInputCode() {
        // This screen has no verification-code field, so null is returned.
        return null;
    }

    /**
     * Checks run in the order phone, password, agreement. The input is not trimmed, so fields
     * holding only spaces pass. A fresh presenter is created for each accepted click.
     */
    public void loginByPassword(View view){

        String phone = et_login_phone.getText().toString();
        String password = et_login_password.getText().toString();

        if(TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("输入手机号");
        }else if(TextUtils.isEmpty(password)){
            ToastUtil.showToast("输入密码");
        }else if(cb_login_agree.isChecked()){
            ILoginPresenter loginPresenter = new LoginPresenterImpl(this);
            loginPresenter.performLoginClick();
        }else{
            ToastUtil.showToast("请先同意用户协议和隐私政策");
        }

    }


    /**
     * The agreement and privacy pages open in the in-app H5 activity, and this screen stays
     * underneath.
     */
    public void userAgreementClick(View view){
        IntentUtils.showH5Activity(LoginPasswordActivity.this,UrlUtil.getUserAgreementUrl());
    }

    public void userPrivacyPolicyClick(View view){
        IntentUtils.showH5Activity(LoginPasswordActivity.this,UrlUtil.getUserPrivacyPolicyUrl());
    }
}

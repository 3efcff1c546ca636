/*
 * Account verification screen where the user picks a way to verify, paying or using an invite
 * code, and then submits. The fee is fetched from the presenter at start-up and arrives in
 * onGetAuthorizeMoneySuccess. Taps on the two radio buttons only record the chosen way. The
 * next-step button sends that way and the typed code to the presenter, and a success callback then
 * shows a dialog that closes the screen.
 */
package com.xys.groupsoc.ui.activity.user;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.AccountAuthorizePayResult;
import com.xys.groupsoc.presenter.user.impl.AuthorizePresenterImpl;
import com.xys.groupsoc.ui.view.user.IAccountAuthorizeView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DialogUtil;

public class AccountAuthorizedActivity extends BaseActivity implements IAccountAuthorizeView {


    @BindView(R.id.radioGroup_way)
    RadioGroup radioGroup_way;
    @BindView(R.id.et_authorize_invite)
    TextView et_authorize_invite;
    @BindView(R.id.rb_authorize_pay)
    RadioButton rb_authorize_pay;
    @BindView(R.id.rb_authorize_invite)
    RadioButton rb_authorize_invite;
    @BindView(R.id.tv_authorize_money)
    TextView tv_authorize_money;
    @BindView(R.id.tv_authorize_desc)
    TextView tv_authorize_desc;

    private AuthorizePresenterImpl mAuthorizePresenter;

    /**
     * 1 means pay and 2 means invite code. The default of 1 is what gets sent if neither button is
     * tapped before next step.
     */
    private int mAuthorizeWay = 1;

    /**
     * The submit path reads mAuthorizeWay, not the buttons' checked state, so a radio tap counts
     * only through this handler.
     */
    @OnClick({R.id.rb_authorize_pay, R.id.rb_authorize_invite, R.id.bt_authorize_nextstep})
    public void onClick(View view) {
        int authorizeWay;
        switch (view.getId()) {
            case R.id.rb_authorize_pay:
                // The group's check is cleared and the other button is unchecked by hand, so the
                // two choices are not left checked together.
                radioGroup_way.clearCheck();
                rb_authorize_invite.setChecked(false);
                authorizeWay = 1;
                break;
            case R.id.rb_authorize_invite:
                radioGroup_way.clearCheck();
                rb_authorize_pay.setChecked(false);
                authorizeWay = 2;
                break;
            case R.id.bt_authorize_nextstep:
                String inviteCode = et_authorize_invite.getText().toString();
                mAuthorizePresenter.authorizeClick(this, mAuthorizeWay, inviteCode);
                // Returns early so the next-step tap leaves the recorded way unchanged. The
                // default branch does the same for any other id.
                return;
            default:
                return;
        }
        mAuthorizeWay = authorizeWay;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_account_authorized;
    }

    @Override
    protected void initData() {
        // The presenter must exist before onClick runs, because the next-step branch calls it
        // without a null check.
        mAuthorizePresenter = new AuthorizePresenterImpl(this);
        // The fee comes back asynchronously through onGetAuthorizeMoneySuccess.
        mAuthorizePresenter.getAccountAuthorizePayMoney();
    }

    @Override
    protected void initView() {
        setCenterText("账号认证");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("数据请求中...", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    public void onAuthorizeSuccess() {
        ChooseAlertDialogUtil chooseAlertDialogUtil = new ChooseAlertDialogUtil(this);
        // Only the dialog's button finishes the screen; until it is tapped the activity stays
        // open.
        chooseAlertDialogUtil.showSendSuccessAlertDialog("认证成功", "恭喜，你已完成账号认证", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onGetAuthorizeMoneySuccess(AccountAuthorizePayResult result) {
        // A null result leaves the layout's texts as they are. The description is shown only when
        // isFrozenBefore is true, and otherwise keeps its layout visibility. For example, a
        // payMoney of 30 puts 30 between the fixed words of the label.
        if (result != null) {
            tv_authorize_money.setText("需支付" + result.payMoney + "元钱");
            if (result.isFrozenBefore) {
                tv_authorize_desc.setVisibility(View.VISIBLE);
                tv_authorize_desc.setText(result.desc);
            }
        }
    }
}

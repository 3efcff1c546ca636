/*
 * Collects an ID number and a name from two text fields and submits them for real-name
 * verification through AuthorizePresenterImpl. The presenter reports back through the
 * IAccountAuthorizeView callbacks this activity implements. Progress callbacks show and hide a
 * blocking dialog, and toast messages are passed straight through. A successful verification
 * returns RESULT_OK to the launching screen and closes this one. The two fields are assigned by
 * the generated binding class before any handler runs.
 */
package com.xys.groupsoc.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.AccountAuthorizePayResult;
import com.xys.groupsoc.presenter.user.impl.AuthorizePresenterImpl;
import com.xys.groupsoc.ui.view.user.IAccountAuthorizeView;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.ToastUtil;

/**
 * 身份证OCR来做实名认证
 */
public class IdCardOCRVerifyActivity extends BaseActivity implements IAccountAuthorizeView {

    @BindView(R.id.et_verify_id)
    EditText et_verify_id;

    @BindView(R.id.et_verify_name)
    EditText et_verify_name;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_id_card_o_c_r_verify;
    }

    @Override
    protected void initView() {
        setLeftImage(R.drawable.back_normal);
        setCenterText("实名认证");
    }

    @Override
    protected void initData() {

    }

    /**
     * Both fields must be non-empty before anything is sent. Input is not trimmed, so a field
     * holding only spaces passes this check. A new presenter is created on every valid click, and
     * the outcome arrives later through the callbacks below.
     */
    public void verify(View view){
        String id = et_verify_id.getText().toString();
        String name = et_verify_name.getText().toString();
        if(TextUtils.isEmpty(id) || TextUtils.isEmpty(name)){
            ToastUtil.showToast("请输入身份证和姓名");
            return;
        }

        new AuthorizePresenterImpl(this).IdCardOCRVerify(id, name);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("认证中",this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onGetAuthorizeMoneySuccess(AccountAuthorizePayResult accountAuthorizePayResult) {

    }

    @Override
    public void onAuthorizeSuccess() {
        // RESULT_OK is how the caller learns that verification passed. Any other way of leaving
        // this screen returns the default result.
        setResult(RESULT_OK);
        finish();
    }

}

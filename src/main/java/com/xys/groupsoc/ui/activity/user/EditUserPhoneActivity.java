/*
 * Binds a phone number to the account by SMS code verification through SMSSDK. getVerifyCode
 * requests a code, and on success the get-code button is disabled and a countdown starts. login
 * checks the inputs and submits the code. When the SDK reports a verified code, startLogin passes
 * the phone and password to EditUserPhonePresenterImpl, which answers through editSuccess or
 * editFail. With KEY_IS_SETPASSWORD set, a password row is required and the flow continues to
 * EditUserInfoActivity. The SDK event handler is registered in initData and unregistered in
 * onDestroy, and it must stay paired that way to avoid callbacks into a destroyed activity.
 */
package com.xys.groupsoc.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.presenter.user.IEditUserPhonePresenter;
import com.xys.groupsoc.presenter.user.impl.EditUserPhonePresenterImpl;
import com.xys.groupsoc.ui.view.user.IEditUserPhoneView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.CodeTimerTaskUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.JsonUtil;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ToastUtil;

import java.util.HashMap;

/**
 *
 * <p>Description:绑定手机号码</p>
 */
public class EditUserPhoneActivity extends BaseActivity implements IEditUserPhoneView {
    /**
     * Intent extra key; true turns on the password row, the skip action and the follow-on profile
     * page, while a missing extra means false.
     */
    public static final String KEY_IS_SETPASSWORD="KEY_IS_SETPASSWORD";
    private static final String TAG = EditUserPhoneActivity.class.getSimpleName();
    private IEditUserPhonePresenter mEditUserPhonePresenter;
    private String mPhone;
    private boolean mIsSetPassword;
    /**
     * The exact registered instance is kept so onDestroy can unregister it.
     */
    private EventHandler mEventHandler;
    @BindView(R.id.et_login_phone)
    EditText et_login_phone;
    @BindView(R.id.et_login_code)
    EditText et_login_code;
    @BindView(R.id.et_login_password)
    EditText et_login_password;
    @BindView(R.id.bt_login_getcode)
    Button bt_login_getcode;//获取验证码
    @BindView(R.id.rl_login_password)
    RelativeLayout rl_login_password;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_user_phone;
    }

    @Override
    protected void initView() {
        setCenterText("绑定手机号");
        setLeftImage(R.drawable.back_normal);
        mIsSetPassword = getIntent().getBooleanExtra(KEY_IS_SETPASSWORD, false);
        //设置密码时显示密码输入框，并可跳过直接去填写个人资料
        if (mIsSetPassword){
            rl_login_password.setVisibility(View.VISIBLE);
            setRightText("跳过");
            getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoEditUserInfoPage();
                }
            });
        }
    }

    @Override
    protected void initData() {
        mEditUserPhonePresenter = new EditUserPhonePresenterImpl(this);
        // Registered here and unregistered in onDestroy.
        registerEventHandler();
    }

    @Override
    protected void onDestroy() {
        // Nulling after unregistering keeps a repeated onDestroy from unregistering twice.
        if (mEventHandler != null) {
            SMSSDK.unregisterEventHandler(mEventHandler);
            mEventHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("请稍后",this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showToast(content);
    }

    @Override
    public void editSuccess() {
        //设置自己密码需要，填写个人资料
        if (mIsSetPassword){
            gotoEditUserInfoPage();
        //不是设置自己密码，则finish这个activity
        }else{
            // The launching intent is handed back unchanged as the result data.
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }

    }

    @Override
    public void editFail(String toastMsg) {
        // Failure shows a dialog with the presenter's message and a single confirm button, and the
        // screen stays open for another try.
        ChooseAlertDialogUtil.showTipDialog(this, toastMsg, "确定");
    }
   //注册短信验证回调函数
    private void registerEventHandler() {
        // Because afterEvent is not on the UI thread, every view change below is posted with
        // runOnUiThread.
        mEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, final int result, Object data) {
                // afterEvent will be in children thread.
                LogUtil.i(TAG, "afterEvent:" + result + "," + event);
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成，验证码验证通过
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // data is treated as a HashMap on verification success, and its "phone"
                        // entry may be empty, in which case startLogin falls back to the text
                        // field.
                        String phone = (String) ((HashMap) data).get("phone");
                        startLogin(phone);
                        //获取验证码成功
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        sendSucces();
                    }
                } else {
                    // On failure data is treated as a Throwable whose message is parsed as JSON
                    // into LoginActivity.SMError. If parsing yields null or an empty detail, the
                    // raw message is shown, so a plain-text message passes through as is.
                    Throwable throwable = (Throwable) data;
                    LoginActivity.SMError error = (LoginActivity.SMError) JsonUtil.fromJson(throwable.getMessage(), LoginActivity.SMError.class);
                    String message = throwable.getMessage();
                    final String verifyError = error != null && !TextUtils.isEmpty(error.detail) ? error.detail : message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(verifyError);
                            DialogUtil.hideDialog(EditUserPhoneActivity.this);
                        }
                    });


                }
            }
        };
        SMSSDK.registerEventHandler(mEventHandler);
    }
    private void sendSucces() {
        DialogUtil.hideDialog(this);
        // The button is disabled and given the "60" label right away, so the countdown display
        // starts at the same value the timer is given.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bt_login_getcode.setClickable(false);//获取验证码按钮置false
                bt_login_getcode.setBackgroundResource(R.drawable.bg_button_code_disable);
                bt_login_getcode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                bt_login_getcode.setText("60");
                ToastUtil.showToast("验证码发送成功");
                startUpdateCodeTime();
            }
        });
    }
    private void startUpdateCodeTime() {
        //利用定时器
        CodeTimerTaskUtil taskUtil = new CodeTimerTaskUtil(this);
        // The first argument, 60, matches the initial label from sendSucces, and each
        // onFormatStringTimeChange call replaces the label with the current count.
        taskUtil.setOnTimeChangeListerner(60, 1000, new  CodeTimerTaskUtil.OnTimeChangeListerner(){
            @Override
            public void onFormatStringTimeChange(int curTime) {
                Log.i(TAG, "currentScend:" + curTime);
                bt_login_getcode.setText(curTime + "");
            }

            @Override
            public void onTimeOut() {
                // Timeout reverses each change made in sendSucces: label, clickable state, text
                // size from 15 back to 10 sp, and background.
                bt_login_getcode.setText("获取验证码");
                bt_login_getcode.setClickable(true);
                bt_login_getcode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                bt_login_getcode.setBackgroundResource(R.drawable.bg_button_verifycode);
            }
        });
        taskUtil.startTime();
    }

    /**
     * mPhone is replaced on every verification, so the newly verified number is committed.
     * The SDK-reported number wins over the text field.
     */
    private void startLogin(String phone) {
        String etphone = et_login_phone.getText().toString();
        mPhone = phone;
        if (TextUtils.isEmpty(mPhone)) {
            mPhone = etphone;
        }
        // The password may be empty here when mIsSetPassword is false, because login requires it
        // only in that mode.
        String password = et_login_password.getText().toString();
        mEditUserPhonePresenter.commit(mPhone,password);
    }

    /**
     * Takes a View so it matches the click-handler signature; an empty phone stops here with a
     * toast.
     */
    public void getVerifyCode(View view) {//获取验证码
        String phone = et_login_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("输入手机号");
            bt_login_getcode.setClickable(true);
            return;
        }
        SMSSDK.getVerificationCode("86", phone);
        // This dialog is closed by sendSucces on success or by the error branch of the event
        // handler.
        DialogUtil.showDialog("正在获取验证码",this);
    }

    /**
     * Checks phone, then code, then the password (only in set-password mode), stopping at the
     * first empty one. The actual commit waits until the SDK reports the code as verified.
     */
    public void login(View view) {//绑定
        String phone = et_login_phone.getText().toString();
        String code = et_login_code.getText().toString();
        String password = et_login_password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("输入验证码");
            return;
        }
        if (mIsSetPassword&&TextUtils.isEmpty(password)) {
            ToastUtil.showToast("输入密码");
            return;
        }
        SMSSDK.submitVerificationCode("86", phone, code);
        DialogUtil.showDialog("正在绑定",this);
    }

    /**
     *  跳转到继续填写个人资料页面
     */
    private void gotoEditUserInfoPage(){
        // The flag tells EditUserInfoActivity to ask for more profile data; this activity is not
        // finished, so back returns here.
        Bundle bundle = new Bundle();
        //标记需要补充用户信息
        bundle.putBoolean(LoginActivity.isNeedSupplyUserInfoKey,true);
        IntentUtils.showActivity(EditUserPhoneActivity.this, EditUserInfoActivity.class, bundle);

    }

}

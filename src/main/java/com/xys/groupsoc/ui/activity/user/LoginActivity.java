/*
 * Phone login screen offering SMS-code login, QQ, WeChat and Weibo login, and an optional one-key
 * mobile login. SMS requests go through SMSSDK, and the EventHandler registered in initData
 * receives their results. The code wraps UI work from that handler in runOnUiThread. After a
 * successful code check, LoginPresenterImpl performs the login and reads the phone and code back
 * through the ILoginView getters. Every login path reports to loginSuccess or loginError. The
 * handler is registered in initData and unregistered in onDestroy, and third-party logins and code
 * submission all require the agreement checkbox.
 */
package com.xys.groupsoc.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.VerifyResultCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.presenter.user.ILoginPresenter;
import com.xys.groupsoc.presenter.user.impl.LoginPresenterImpl;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.view.user.ILoginView;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.CodeTimerTaskUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.JsonUtil;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;

public class LoginActivity extends BaseActivity implements ILoginView{

    private static final String TAG = "LoginActivity";
    private EditText et_login_phone;
    private EditText et_login_code;

    private ILoginPresenter mLoginPresenter;
    private Button bt_login_getcode;
    private RelativeLayout rl_login_qq;
    private RelativeLayout rl_login_weixin;
    private RelativeLayout rl_login_weibo;
    /**
     * Bundle key shared with LoginPasswordActivity. It is set to true when the presenter says the
     * profile still needs completing.
     */
    public static String isNeedSupplyUserInfoKey = "isNeedSupplyUserInfoKey";
    private CheckBox cb_login_agree;
    /**
     * Kept as a field so the same instance that was registered can be unregistered in onDestroy.
     */
    private EventHandler mEventHandler;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setCenterText("登陆");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        judgeIsSupportOneKeyMobileLogin();

        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_code = (EditText) findViewById(R.id.et_login_code);
        bt_login_getcode = (Button) findViewById(R.id.bt_login_getcode);
        rl_login_qq = (RelativeLayout) findViewById(R.id.rl_login_qq);
        rl_login_weixin = (RelativeLayout) findViewById(R.id.rl_login_weixin);
        rl_login_weibo = (RelativeLayout) findViewById(R.id.rl_login_weibo);

        cb_login_agree = (CheckBox) findViewById(R.id.cb_login_agree);

        Button bt_login_nextstep = (Button) findViewById(R.id.bt_login_nextstep);
        // One presenter serves every login path on this screen: the three third-party buttons, SMS
        // login and the one-key callback.
        mLoginPresenter = new LoginPresenterImpl(this);


        rl_login_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each third-party login is refused with a toast until the agreement box is
                // checked. The same guard is repeated in the two listeners below.
                if(!cb_login_agree.isChecked()){
                    ToastUtil.showToast("请先同意用户协议和隐私政策");
                    return;
                }
                mLoginPresenter.performQQLoginClick();
            }
        });

        rl_login_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!cb_login_agree.isChecked()){
                    ToastUtil.showToast("请先同意用户协议和隐私政策");
                    return;
                }
                mLoginPresenter.performWeiXinLoginClick();
            }
        });
        rl_login_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!cb_login_agree.isChecked()){
                    ToastUtil.showToast("请先同意用户协议和隐私政策");
                    return;
                }
                mLoginPresenter.performWeiboLoginClick();
            }
        });
    }

    /**
     * Only when the cached flag allows it does this register the one-key adapter class by its full
     * name and open the one-key page. Otherwise the screen stays on the normal SMS and third-party
     * login.
     */
    private void judgeIsSupportOneKeyMobileLogin() {
        if(CacheUtil.getIsSupportOneKeyMobileLogin()){
            SecVerify.setAdapterFullName("com.xys.groupsoc.ui.adapter.OneKeyLoginAdapter");
            showOneKeyLoginPage();

        }
    }

    @Override
    protected void initData() {
        mEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Log.i(TAG, "afterEvent:"+result+","+event);
                // Only two completed events are acted on. A verified submitted code triggers the
                // login, and a sent code starts the countdown. Any other completed event is
                // ignored.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if(event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
//                        验证码校验成功
                        startLogin();
                    }else if(event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
                        sendSucces();
                    }
                }else {
                    // On failure, data is treated as a Throwable whose message is JSON. If that
                    // message parses to an SMError with a non-empty detail, the detail is shown.
                    // Otherwise the raw message is shown. For example, a message whose detail is
                    // "x" gives the toast "x". The progress dialog is closed either way.
                    Throwable throwable = (Throwable)data;
                    SMError smError = (SMError) JsonUtil.fromJson(throwable.getMessage(),SMError.class);
                    final String detail = throwable.getMessage();
                    //解析错误描述（返回的JSON数据详情）
                    final String finalDetail = smError != null && !TextUtils.isEmpty(smError.detail)?smError.detail:detail;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(finalDetail);
                            DialogUtil.hideDialog(LoginActivity.this);
                        }
                    });
                }
            }
        };
        // The handler must be registered before getVerifyCode or login runs, or their results
        // would not reach this screen.
        SMSSDK.registerEventHandler(mEventHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(mEventHandler);
    }

    /**
     * Closes the request dialog, then on the UI thread locks the code button, shows "60" on it and
     * starts the countdown. This keeps the user from asking for another code while one is pending.
     */
    private void sendSucces() {
        DialogUtil.hideDialog(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
//                获取验证码按钮文字切换
                bt_login_getcode.setClickable(false);
                bt_login_getcode.setBackgroundResource(R.drawable.bg_button_code_disable);
                bt_login_getcode.setTextSize(15);
                bt_login_getcode.setText("60");
                ToastUtil.showToast("验证码发送成功");
                startUpdateCodeTime();
            }
        });
    }

    private void startLogin(){
        mLoginPresenter.performLoginClick();
    }

    /**
     * Counts down from 60 in steps of 1000 ms, writing the remaining seconds on the button. On
     * time-out it restores the text, clickability, text size 10 and the normal background, undoing
     * what sendSucces set. Each call builds a new CodeTimerTaskUtil.
     */
    private void startUpdateCodeTime() {
        CodeTimerTaskUtil codeTimerTaskUtil = new CodeTimerTaskUtil(LoginActivity.this);//开启计时器
        //开启定时倒计时任务，从60开始，每秒一次，倒数到0，文字变成“获取验证码”
        codeTimerTaskUtil.setOnTimeChangeListerner(60,1000,new CodeTimerTaskUtil.OnTimeChangeListerner() {
            @Override
            public void onFormatStringTimeChange(int currentScend) {
                Log.i(TAG, "currentScend:" + currentScend);
                bt_login_getcode.setText(""+currentScend);
            }
            @Override
            public void onTimeOut() {
                bt_login_getcode.setText("获取验证码");
                bt_login_getcode.setClickable(true);
                bt_login_getcode.setTextSize(10);
                bt_login_getcode.setBackgroundResource(R.drawable.bg_button_verifycode);
            }
        });
        codeTimerTaskUtil.startTime();
    }


    /**
     * A code is requested with country code "86" only when the phone field is non-empty. The
     * button is locked later, in sendSucces, so the dialog covers the wait until then.
     */
    public void getVerifyCode(View view){
        String phone = et_login_phone.getText().toString();
        if(!TextUtils.isEmpty(phone)){
            SMSSDK.getVerificationCode("86", phone);
            DialogUtil.showDialog("正在获取验证码",this);
        }else{
            ToastUtil.showToast("输入手机号");
            bt_login_getcode.setClickable(true);
        }
    }

    /**
     * Checks run in a fixed order: phone, then code, then agreement. Passing them only submits the
     * code to SMSSDK. The login itself starts later in afterEvent, once the code is confirmed.
     */
    public void login(View view){
        String phone = et_login_phone.getText().toString();
        String code = et_login_code.getText().toString();

        if(TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("输入手机号");
        }else if(TextUtils.isEmpty(code)){
            ToastUtil.showToast("输入验证码");
        }else if(cb_login_agree.isChecked()){
            SMSSDK.submitVerificationCode("86", phone, code);
            DialogUtil.showDialog("正在登录",this);
        }else{
            ToastUtil.showToast("请先同意用户协议和隐私政策");
        }
    }

    @Override
    public void loginSuccess(User user,boolean needSupplyUserInfo) {
        // A user who still needs to fill in a profile goes to EditUserInfoActivity with the flag
        // set. Everyone else goes to MainActivity. Either way this screen finishes, so Back does
        // not return to the login screen.
        if(needSupplyUserInfo){
            Bundle bundle = new Bundle();
            bundle.putBoolean(isNeedSupplyUserInfoKey,true);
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
        // This screen has no password field, so null is returned. Password login is handled by
        // LoginPasswordActivity.
        return null;
    }

    @Override
    public String getInputCode() {
        return et_login_code.getText().toString();
    }

    /**
     * Opens password login without finishing this screen, so Back returns here.
     */
    public void loginByPassword(View view){
        Intent intent = new Intent(this,LoginPasswordActivity.class);
        startActivity(intent);
    }

    public void userAgreementClick(View view){
        IntentUtils.showH5Activity(LoginActivity.this,UrlUtil.getUserAgreementUrl());
    }

    public void userPrivacyPolicyClick(View view){
        IntentUtils.showH5Activity(LoginActivity.this,UrlUtil.getUserPrivacyPolicyUrl());
    }

    /**
     * Shape of the JSON carried in SMSSDK error messages. Only detail is read, in the failure
     * branch of afterEvent.
     */
    class SMError {
        String error;
        String detail;
        String description;
        int status;
        int httpStatus;
    }

    //        ------------------------------------一键登录--------------------------------------------
    private void showOneKeyLoginPage(){
        //进行授权，实现手机号一键登录
        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onOtherLogin() {
                // Choosing another login method only logs, which leaves the user on this screen.
                LogUtil.e(TAG, "verify onOtherLogin:");
            }
            @Override
            public void onUserCanceled() {
                // Cancelling one-key authorisation closes the whole login activity, not just the
                // one-key page.
                LogUtil.e(TAG, "verify onUserCanceled:");
                //用户取消授权时关闭当前页面
                finish();
            }
            @Override
            public void onComplete(VerifyResult data) {
                // The token, opToken and operator are passed to the presenter, and the login
                // result comes back through loginSuccess or loginError.
                LogUtil.e(TAG, "verify onComplete");
                //拿到token、opToken和运营商类型，传到服务端用作登录
                String token = data.getToken();
                String opToken = data.getOpToken();
                String operator =  data.getOperator();
                mLoginPresenter.oneKeyLoginClick(token, opToken, operator);
            }
            @Override
            public void onFailure(VerifyException e) {
                // Failure is only logged, so SMS and third-party login remain available on this
                // screen.
                LogUtil.e(TAG, "verify onFailure:" + e.toString());
                LogUtil.e(TAG, "verify onFailure:" + e.getCause());
            }
        });
        SecVerify.verify(new VerifyResultCallback(){
            @Override
            public void initCallback(VerifyCallCallback verifyCallCallback) {
                // This second verify call registers a result callback that only logs what it
                // receives.
                LogUtil.e(TAG, "initCallback" + verifyCallCallback);
            }
        });
    }

}

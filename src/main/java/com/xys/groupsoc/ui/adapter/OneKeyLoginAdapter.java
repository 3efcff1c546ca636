/*
 * Customizes SecVerify's one-tap login page. In onCreate it adds a third-party login row below the
 * page body, restyles the agreement checkbox, agreement text, login button and switch-number text,
 * and wires the QQ, WeiXin and Weibo rows to a login presenter. It also serves as the presenter's
 * ILoginView. Of those callbacks only loginSuccess acts: it opens either the profile-completion
 * screen or the main screen, then closes the one-tap page.
 */
package com.xys.groupsoc.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mob.secverify.SecVerify;
import com.mob.secverify.ui.component.LoginAdapter;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.presenter.user.ILoginPresenter;
import com.xys.groupsoc.presenter.user.impl.LoginPresenterImpl;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.activity.user.EditUserInfoActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.view.user.ILoginView;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.OperatorUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;

public class OneKeyLoginAdapter extends LoginAdapter implements ILoginView {
    private CheckBox cbAgreement;
    private TextView tvAgreement, tvSwitchAcc;
    private Button btnLogin;
    private ILoginPresenter mLoginPresenter;
    private RelativeLayout rl_login_qq;
    private RelativeLayout rl_login_weixin;
    private RelativeLayout rl_login_weibo;
    @Override
    public void onCreate() {
        super.onCreate();
        // initView must run first, because initData attaches listeners to the three login rows
        // that initView looks up. In the reverse order those fields would still be null.
        initView();
        initData();
    }



    private void initView() {
        ViewGroup body = getBodyView();


        Activity activity = getActivity();
        View thirdLoginView = View.inflate(activity, R.layout.view_third_login, null);
        RelativeLayout.LayoutParams thirdLoginPa = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The third-party row wraps its content and is pushed down inside the body by the y1300
        // dimension as a top margin.
        thirdLoginPa.topMargin = (int) ResourcesUtil.getDimension(R.dimen.y1300);
        thirdLoginView.setLayoutParams(thirdLoginPa);
        body.addView(thirdLoginView);

        cbAgreement = getAgreementCheckbox();
        cbAgreement.setButtonDrawable(activity.getResources().getDrawable(R.drawable.sec_verify_customized_checkbox_selector));
        // The checkbox starts unticked. Each third-party button in initData refuses to proceed
        // until the user ticks it.
        cbAgreement.setChecked(false);
        tvAgreement = getAgreementText();
        tvSwitchAcc = getSwitchAccText();
        btnLogin = getLoginBtn();

        tvAgreement.setText(buildSpanString());
        btnLogin.setText("一键登录");
        btnLogin.setBackgroundResource(R.drawable.bg_bt_rec);
        tvSwitchAcc.setText("切换手机号");


        rl_login_qq = (RelativeLayout) thirdLoginView.findViewById(R.id.rl_login_qq);
        rl_login_weixin = (RelativeLayout) thirdLoginView.findViewById(R.id.rl_login_weixin);
        rl_login_weibo = (RelativeLayout) thirdLoginView.findViewById(R.id.rl_login_weibo);

    }

    /**
     * Assembles the consent sentence as 同意 + carrier terms title + 及 + user agreement + 和 +
     * privacy policy + a closing clause. The whole text gets a dark base color, and each of the
     * three titles becomes a blue clickable span that opens its own page.
     */
    private SpannableString buildSpanString() {
        String agreementText = "";
        String privacyUrl = "";
        // 1：移动，2：联通，3：电信
        if (OperatorUtils.getCellularOperatorType() == 1) {
            agreementText = "《中国移动认证服务条款》";
            privacyUrl = "https://wap.cmpassport.com/resources/html/contract.html";
        } else if (OperatorUtils.getCellularOperatorType() == 2) {
            agreementText = "《中国联通认证服务条款》";
            privacyUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        } else if (OperatorUtils.getCellularOperatorType() == 3) {
            agreementText = "《中国电信认证服务条款》";
            privacyUrl = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
        }
        final String agreementUrl = privacyUrl;
        String userAgreement = "《用户协议》";
        String privacyPolicyAgreement = "《隐私政策》";
        String protocol = "同意" + agreementText + "及" + userAgreement + "和" + privacyPolicyAgreement + "并授权秒验使用本机号码登录";

        int mTextColor = Color.parseColor("#330F33");
        int mStartColor = Color.parseColor("#FF4E96FF");
        int mUserAgreementColor = Color.parseColor("#FF4E96FF");
        int mPrivacyColor = Color.parseColor("#FF4E96FF");
        SpannableString spannableString = new SpannableString(protocol);
        // The carrier title follows 同意, which is two characters, so for any of the three carriers
        // opIndex is 2.
        int opIndex = protocol.indexOf(agreementText);
        // The dark color covers the full range, and each title then gets its own blue span over
        // its characters.
        spannableString.setSpan(new ForegroundColorSpan(mTextColor), 0, protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoAgreementPage(agreementUrl, "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding updateDrawState replaces ClickableSpan's default styling, which would
                // set the link color and an underline. The title is therefore not underlined and
                // takes its color only from the ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, opIndex, opIndex + agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mStartColor), opIndex, opIndex + agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        if (!TextUtils.isEmpty(userAgreement)) {
            int userAgreementIndex = protocol.indexOf(userAgreement);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    gotoAgreementPage(UrlUtil.getUserAgreementUrl(), null);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, userAgreementIndex, userAgreementIndex + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mUserAgreementColor), userAgreementIndex, userAgreementIndex + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(privacyPolicyAgreement)) {
            // The privacy title occurs only once in the sentence, so lastIndexOf gives the same
            // position indexOf would.
            int privacyAgreementIndex = protocol.lastIndexOf(privacyPolicyAgreement);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    gotoAgreementPage(UrlUtil.getUserPrivacyPolicyUrl(), null);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, privacyAgreementIndex, privacyAgreementIndex + privacyPolicyAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mPrivacyColor), privacyAgreementIndex, privacyAgreementIndex + privacyPolicyAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Opens the given URL in an in-app web page hosted by the login page's activity. The title
     * argument does not reach that call.
     */
    private void gotoAgreementPage(String url, String title) {
        IntentUtils.showH5Activity(getActivity(), url);
    }




    private void initData() {


        // Passing this adapter as the view means the presenter reports its result back through
        // loginSuccess and loginError on this object.
        mLoginPresenter=new LoginPresenterImpl(this);


        rl_login_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each third-party button stops at a toast while the agreement is unticked. The
                // same check is repeated in all three listeners.
                if(!cbAgreement.isChecked()){
                    ToastUtil.showToast("请先同意用户协议和隐私政策");
                    return;
                }
                mLoginPresenter.performQQLoginClick();
            }
        });
        rl_login_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!cbAgreement.isChecked()){
                    ToastUtil.showToast("请先同意用户协议和隐私政策");
                    return;
                }
                mLoginPresenter.performWeiXinLoginClick();
            }
        });
        rl_login_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!cbAgreement.isChecked()){
                    ToastUtil.showToast("请先同意用户协议和隐私政策");
                    return;
                }
                mLoginPresenter.performWeiboLoginClick();
            }
        });
    }



    /**
     * The one-tap and third-party flows take no typed input, so all three input getters return
     * null.
     */
    @Override
    public String getInputCode() {
        return null;
    }

    @Override
    public String getInputPhone() {
        return null;
    }

    @Override
    public String getInputPassword() {
        return null;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void loginSuccess(User user, boolean isNeedSupplyUserInfo) {
        // When profile data is missing, EditUserInfoActivity is opened with true stored under
        // LoginActivity.isNeedSupplyUserInfoKey. Otherwise MainActivity is opened.
        if(isNeedSupplyUserInfo){
            Bundle bundle = new Bundle();
            bundle.putBoolean(LoginActivity.isNeedSupplyUserInfoKey, true);
            IntentUtils.showActivity(getActivity(), EditUserInfoActivity.class, bundle);
        }else{
            IntentUtils.showActivity(getActivity(), MainActivity.class);
        }
        // The one-tap authorization page is closed after either navigation has been started.
        SecVerify.finishOAuthPage();
    }

    @Override
    public void loginError(String msg) {

    }
}

package com.xys.groupsoc.ui.activity.user;

import static com.xys.groupsoc.Screens.awaitToast;
import static com.xys.groupsoc.Screens.page;
import static com.xys.groupsoc.Screens.withText;
import static com.xys.groupsoc.TestApp.await;
import static com.xys.groupsoc.TestApp.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.ui.activity.H5Activity;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.smssdk.SMSSDK;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13800000001";

    private static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types the phone, asks for a code and returns the code the SMS service sent. */
    static String sendCode(Activity a, String phone) {
        type(a, R.id.et_login_phone, phone);
        a.findViewById(R.id.bt_login_getcode).performClick();
        awaitToast("验证码发送成功");
        return SMSSDK.getSentCode("86", phone);
    }

    @Test
    public void smsCodeIsSentForATypedPhone() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.bt_login_getcode).performClick();
        assertEquals("输入手机号", ShadowToast.getTextOfLatestToast());

        String code = sendCode(login, PHONE);

        assertEquals(4, code.length());
        await(() -> !"60".equals(((Button) login.findViewById(R.id.bt_login_getcode)).getText().toString()));
        assertFalse(login.findViewById(R.id.bt_login_getcode).isClickable());
    }

    @Test
    public void newUserLogsInWithTheSmsCodeAndIsAskedToCompleteTheProfile() {
        LoginActivity login = openLogin();
        String code = sendCode(login, PHONE);
        login.findViewById(R.id.bt_login_nextstep).performClick();
        assertEquals("输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_code, code);
        login.findViewById(R.id.bt_login_nextstep).performClick();
        assertEquals("请先同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.isLoginEd());

        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        login.findViewById(R.id.bt_login_nextstep).performClick();

        await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(LoginActivity.isNeedSupplyUserInfoKey, false));
        assertEquals(PHONE, UserUtil.getUser().getPhone());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        LoginActivity login = openLogin();
        String code = sendCode(login, PHONE);
        type(login, R.id.et_login_code, code.equals("0000") ? "1111" : "0000");
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        login.findViewById(R.id.bt_login_nextstep).performClick();

        awaitToast("验证码错误");
        assertFalse(UserUtil.isLoginEd());
        assertFalse(login.isFinishing());
    }

    /** A012-A014: the platform sign-in needs its app, which this device lacks. */
    @Test
    public void thirdPartyLoginsNeedTheAgreementAndThePlatformApp() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.rl_login_qq).performClick();
        assertEquals("请先同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        login.findViewById(R.id.rl_login_qq).performClick();
        assertEquals("未检测到安装QQ", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.rl_login_weixin).performClick();
        assertEquals("未检测到安装Wechat", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.rl_login_weibo).performClick();
        assertEquals("未检测到安装SinaWeibo", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.isLoginEd());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    /** A015: one-key login fails on this device; the page stays for SMS login. */
    @Test
    public void failedOneKeyLoginLeavesTheSmsLogin() {
        CacheUtil.saveIsSupportOneKeyMobileLogin(true);
        LoginActivity login = openLogin();

        assertFalse(login.isFinishing());
        assertEquals("登陆", login.getTv_base_centerText().getText().toString());
        assertEquals(4, sendCode(login, PHONE).length());
    }

    /** A016 (both login pages) and A017a. */
    @Test
    public void loginPagesOpenTheAgreementsAndThePasswordLogin() {
        LoginActivity login = openLogin();
        withText(page(login), "《用户协议》").performClick();
        assertEquals(BackendServer.baseUrl() + "h5/page/app/userAgreement-jycp.html",
                shadowOf(login).getNextStartedActivity().getStringExtra(H5BaseActivity.H5URL));
        withText(page(login), "密码登录").performClick();
        Intent password = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginPasswordActivity.class.getName(), password.getComponent().getClassName());

        LoginPasswordActivity byPassword = Robolectric.buildActivity(LoginPasswordActivity.class, password).setup().get();
        withText(page(byPassword), "《隐私政策》").performClick();
        Intent policy = shadowOf(byPassword).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), policy.getComponent().getClassName());
        assertEquals(BackendServer.baseUrl() + "h5/page/app/privacyPolicy-jycp.html", policy.getStringExtra(H5BaseActivity.H5URL));
    }

    /** A017: a password set while binding the phone logs the user in on the password page. */
    @Test
    public void userLogsInWithThePasswordSetWhenBindingThePhone() {
        login(PHONE);
        Intent setPassword = new Intent().putExtra(EditUserPhoneActivity.KEY_IS_SETPASSWORD, true);
        EditUserPhoneActivity bind = Robolectric.buildActivity(EditUserPhoneActivity.class, setPassword).setup().get();
        type(bind, R.id.et_login_code, sendCode(bind, PHONE));
        type(bind, R.id.et_login_password, "secret88");
        withText(page(bind), "确定").performClick();
        await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        UserUtil.loginOut();

        LoginPasswordActivity login = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        type(login, R.id.et_login_phone, PHONE);
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        withText(page(login), "登录").performClick();
        assertEquals("输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_password, "secret77");
        withText(page(login), "登录").performClick();
        awaitToast("密码错误");
        type(login, R.id.et_login_password, "secret88");
        withText(page(login), "登录").performClick();

        await(login::isFinishing);
        assertEquals(EditUserInfoActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PHONE, UserUtil.getUser().getPhone());
    }
}

/*
 * Covers the SMS-code login, the password login, the platform sign-in buttons and
 * OneKeyPageActivity, each built as an activity and driven through its views. sendCode also serves
 * the phone-binding page, which reuses the login field ids; it returns the code recorded for the
 * phone so that later steps can type it. Pages reached from the app start open through
 * MainActivity's 我的 tab, and the SIM operator set first decides whether the login page starts the
 * one-key page. Every path checks the agreement gate and whether UserUtil ends up logged in.
 */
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
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mob.secverify.ui.component.OneKeyPageActivity;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.ui.activity.H5Activity;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.smssdk.SMSSDK;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One number serves every test: for sending codes, for logging in and for checking the stored
     * user's phone.
     */
    private static final String PHONE = "13800000001";

    private static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Package-visible, so that other tests in this package can fill fields by id.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types the phone, asks for a code and returns the code the SMS service sent. */
    static String sendCode(Activity a, String phone) {
        type(a, R.id.et_login_phone, phone);
        a.findViewById(R.id.bt_login_getcode).performClick();
        // The code is read only after the success toast, once the send has completed.
        awaitToast("验证码发送成功");
        // Reads back the code recorded for "86" and this phone.
        return SMSSDK.getSentCode("86", phone);
    }

    @Test
    public void smsCodeIsSentForATypedPhone() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.bt_login_getcode).performClick();
        assertEquals("输入手机号", ShadowToast.getTextOfLatestToast());

        String code = sendCode(login, PHONE);

        // Codes have four characters; the button then counts down, moves off "60" and stays
        // unclickable meanwhile.
        assertEquals(4, code.length());
        await(() -> !"60".equals(((Button) login.findViewById(R.id.bt_login_getcode)).getText().toString()));
        assertFalse(login.findViewById(R.id.bt_login_getcode).isClickable());
    }

    @Test
    public void newUserLogsInWithTheSmsCodeAndIsAskedToCompleteTheProfile() {
        LoginActivity login = openLogin();
        String code = sendCode(login, PHONE);
        // The guards run in order, missing code first and then the unchecked agreement; neither
        // logs the user in.
        login.findViewById(R.id.bt_login_nextstep).performClick();
        assertEquals("输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_code, code);
        login.findViewById(R.id.bt_login_nextstep).performClick();
        assertEquals("请先同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.isLoginEd());

        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        login.findViewById(R.id.bt_login_nextstep).performClick();

        // Login finishes asynchronously; it continues to EditUserInfoActivity with the
        // complete-profile flag, and the user is stored with this phone.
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
        // Picks a code sure to differ from the sent one: 1111 if the sent code was 0000, otherwise
        // 0000.
        type(login, R.id.et_login_code, code.equals("0000") ? "1111" : "0000");
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        login.findViewById(R.id.bt_login_nextstep).performClick();

        awaitToast("验证码错误");
        assertFalse(UserUtil.isLoginEd());
        assertFalse(login.isFinishing());
    }

    /** The platform sign-in needs its app, which this device lacks. */
    @Test
    public void thirdPartyLoginsNeedTheAgreementAndThePlatformApp() {
        LoginActivity login = openLogin();
        // The agreement gate comes before the platform check; once agreed, each platform reports
        // its app missing and no activity starts.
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

    /** Logged out, from the app's start: tab 我的, avatar; the device has this SIM operator ("" for none). */
    private static LoginActivity openLoginFromMe(String simOperator) {
        // The operator is set on the shadowed TelephonyManager before MainActivity starts, so the
        // login page sees it when it opens.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator(simOperator);
        MainActivity main = Screens.main(4);
        main.findViewById(R.id.cv_me_icon).performClick();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static OneKeyPageActivity oneKeyPage(LoginActivity login) {
        return Robolectric.buildActivity(OneKeyPageActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** With no SIM operator only the SMS login shows; with one, 一键登录 fails and the SMS login stays. */
    @Test
    public void failedOneKeyLoginLeavesTheSmsLogin() {
        // With no operator, the login page starts nothing and only the SMS login remains.
        assertNull(shadowOf(openLoginFromMe("")).peekNextStartedActivity());

        LoginActivity login = openLoginFromMe("46000");
        OneKeyPageActivity page = oneKeyPage(login);
        // The one-key attempt fails here: the page finishes, while the login page stays open and
        // can still send a code.
        withText(page.getWindow().getDecorView(), "一键登录").performClick();

        assertTrue(page.isFinishing());
        assertFalse(login.isFinishing());
        assertEquals(4, sendCode(login, PHONE).length());
    }

    /** The app's one-key page: its third-party rows need the agreement, its links open their pages. */
    @Test
    public void oneKeyPageOffersThirdPartyLoginsAndTheAgreements() {
        OneKeyPageActivity page = oneKeyPage(openLoginFromMe("46000"));
        page.findViewById(R.id.rl_login_qq).performClick();
        assertEquals("请先同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        TextView agreement = (TextView) withText(page.getWindow().getDecorView(),
                "同意《中国移动认证服务条款》及《用户协议》和《隐私政策》并授权秒验使用本机号码登录");
        ((CheckBox) ((ViewGroup) agreement.getParent()).getChildAt(0)).setChecked(true);
        page.findViewById(R.id.rl_login_qq).performClick();
        assertEquals("未检测到安装QQ", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.rl_login_weixin).performClick();
        assertEquals("未检测到安装Wechat", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.rl_login_weibo).performClick();
        assertEquals("未检测到安装SinaWeibo", ShadowToast.getTextOfLatestToast());

        Spanned text = (Spanned) agreement.getText();
        // getSpans over the empty range at the start of 《隐私政策》 finds the ClickableSpan that covers
        // it; calling onClick acts as a tap on that link.
        int policy = text.toString().indexOf("《隐私政策》");
        text.getSpans(policy, policy, ClickableSpan.class)[0].onClick(agreement);
        // Screens.startedUrl reads the URL the one-key page started, which must be the privacy
        // page under BackendServer.baseUrl().
        assertEquals(BackendServer.baseUrl() + "h5/page/app/privacyPolicy-jycp.html", Screens.startedUrl(page));
        assertFalse(UserUtil.isLoginEd());
    }

    /** Both login pages. */
    @Test
    public void loginPagesOpenTheAgreementsAndThePasswordLogin() {
        LoginActivity login = openLogin();
        // page(login) gives the view tree that is searched for the link text; the agreement opens
        // through an intent whose H5URL extra holds its address.
        withText(page(login), "《用户协议》").performClick();
        assertEquals(BackendServer.baseUrl() + "h5/page/app/userAgreement-jycp.html",
                shadowOf(login).getNextStartedActivity().getStringExtra(H5BaseActivity.H5URL));
        withText(page(login), "密码登录").performClick();
        Intent password = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginPasswordActivity.class.getName(), password.getComponent().getClassName());

        // The password page is built from the intent that the SMS login started, then checked for
        // its own policy link opening H5Activity.
        LoginPasswordActivity byPassword = Robolectric.buildActivity(LoginPasswordActivity.class, password).setup().get();
        withText(page(byPassword), "《隐私政策》").performClick();
        Intent policy = shadowOf(byPassword).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), policy.getComponent().getClassName());
        assertEquals(BackendServer.baseUrl() + "h5/page/app/privacyPolicy-jycp.html", policy.getStringExtra(H5BaseActivity.H5URL));
    }

    /** A password set while binding the phone logs the user in on the password page. */
    @Test
    public void userLogsInWithThePasswordSetWhenBindingThePhone() {
        login(PHONE);
        Intent setPassword = new Intent().putExtra(EditUserPhoneActivity.KEY_IS_SETPASSWORD, true);
        // In set-password mode the binding page shares the login field ids, so sendCode and type
        // work on it unchanged.
        EditUserPhoneActivity bind = Robolectric.buildActivity(EditUserPhoneActivity.class, setPassword).setup().get();
        type(bind, R.id.et_login_code, sendCode(bind, PHONE));
        type(bind, R.id.et_login_password, "secret88");
        withText(page(bind), "确定").performClick();
        // The page starting its next activity marks the save as done; loginOut then leaves only
        // the password stored on the server.
        await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        UserUtil.loginOut();

        LoginPasswordActivity login = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        type(login, R.id.et_login_phone, PHONE);
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        withText(page(login), "登录").performClick();
        // An empty password is checked at once, with no wait; a wrong one is reported by a toast
        // that arrives later.
        assertEquals("输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_password, "secret77");
        withText(page(login), "登录").performClick();
        awaitToast("密码错误");
        type(login, R.id.et_login_password, "secret88");
        withText(page(login), "登录").performClick();

        // The right password logs the user in and, as with SMS, continues to EditUserInfoActivity
        // with the user's phone stored.
        await(login::isFinishing);
        assertEquals(EditUserInfoActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PHONE, UserUtil.getUser().getPhone());
    }
}

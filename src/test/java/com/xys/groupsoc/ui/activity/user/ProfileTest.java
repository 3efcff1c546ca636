/*
 * Exercises the own-profile editor under Robolectric: completing a new profile, the item editors,
 * the avatar upload, phone and WeChat binding, real-name verification, the extra info and the
 * invite code. Child screens are not launched automatically, so each test builds the child
 * activity from the intent the profile recorded and, where the profile must react, feeds the
 * child's result back with receiveResult. After each save, the UI is compared with the profile the
 * server returns for CODE0011, which shows that the change reached the backend and not just the
 * screen.
 */
package com.xys.groupsoc.ui.activity.user;

import static com.xys.groupsoc.Screens.page;
import static com.xys.groupsoc.Screens.text;
import static com.xys.groupsoc.Screens.withText;
import static com.xys.groupsoc.TestApp.await;
import static com.xys.groupsoc.TestApp.login;
import static com.xys.groupsoc.TestApp.post;
import static com.xys.groupsoc.ui.activity.user.LoginTest.sendCode;
import static com.xys.groupsoc.ui.activity.user.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.parm.ThirdLoginParm;
import com.xys.groupsoc.http.parm.UserInfoParm;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * All tests share one phone number, and every server check reads the profile of whoever logged in
 * last.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static final String PHONE = "13800000001";

    /**
     * The completing flag adds LoginActivity.isNeedSupplyUserInfoKey, which the tests show sets
     * the completion title, hides the bind-phone row and blocks the back button.
     */
    private static EditUserInfoActivity openProfile(boolean completing) {
        Intent intent = new Intent();
        if (completing) intent.putExtra(LoginActivity.isNeedSupplyUserInfoKey, true);
        return Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
    }

    /** The own profile as the server holds it (CODE0011). */
    private static JsonObject server() {
        // Posts the request and parses the raw JSON body, so field names are checked as the server
        // sends them.
        return new JsonParser().parse(post(new UserInfoParm("CODE0011"))).getAsJsonObject();
    }

    private static String server(String field) {
        // If the field is missing, get returns null and the call throws.
        return server().get(field).getAsString();
    }

    private static void idle() {
        // Runs the work that dialog button handlers post to the main looper, so their effects are
        // visible before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a row's item editor, saves the text there and hands its result back to the profile. */
    private static void editItem(EditUserInfoActivity profile, int row, String title, String value) {
        profile.findViewById(row).performClick();
        Intent start = shadowOf(profile).getNextStartedActivity();
        // Builds the editor from the recorded intent, so the title assertion also checks the
        // extras the profile sent for this row.
        ModifyPersionItemActivity item = Robolectric.buildActivity(ModifyPersionItemActivity.class, start).setup().get();
        assertEquals(title, item.getTv_base_centerText().getText().toString());
        ((TextView) item.findViewById(R.id.ed_modifyuser_vlaue)).setText(value);
        item.getTv_base_rightText().performClick();
        // The save is asynchronous, and the editor finishes only after the server accepts it.
        await(item::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Hands the editor's result back so the profile's result handling updates the row text.
        shadowOf(profile).receiveResult(start, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
    }

    /** A new user completes the profile item by item. */
    @Test
    public void newUserCompletesTheProfileItemByItem() {
        login(PHONE);
        EditUserInfoActivity profile = openProfile(true);
        assertEquals("完善信息", profile.getTv_base_centerText().getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.rl_personcenter_bindphone).getVisibility());
        // In completion mode, back is refused with a toast, and the complete button checks the
        // nickname first.
        profile.onBackPressed();
        assertEquals("请先完善用户信息", ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.bt_data_complete).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());

        editItem(profile, R.id.rl_personcenter_nickname, "修改昵称", "小雨");
        assertEquals("小雨", text(profile, R.id.tv_personcenter_nickname));

        profile.findViewById(R.id.rl_personcenter_city).performClick();
        // The city picker's confirm view is found by its tag, and confirming the default choice
        // gives Guangdong, Shenzhen.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("confirm").performClick();
        assertEquals("广东省 深圳市", text(profile, R.id.tv_personcenter_city));
        await(() -> "深圳市".equals(UserUtil.getUser().getLoc_city()));

        profile.findViewById(R.id.rl_personcenter_sex).performClick();
        android.support.v7.app.AlertDialog sex = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // List position 1 is female, stored as sex 2, and a second tap is refused because sex can
        // be set only once.
        sex.getListView().performItemClick(null, 1, 1);
        assertEquals("女", text(profile, R.id.tv_personcenter_sex));
        await(() -> UserUtil.getUser().getSex() == 2);
        profile.findViewById(R.id.rl_personcenter_sex).performClick();
        assertEquals("性别一经设置，不允许修改", ShadowToast.getTextOfLatestToast());

        profile.findViewById(R.id.rl_personcenter_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and the date shows 1995-05-20.
        date.updateDate(1995, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1995-05-20", text(profile, R.id.tv_personcenter_birthday));
        await(() -> "1995-05-20".equals(UserUtil.getUser().getBirthday()));

        profile.findViewById(R.id.bt_data_complete).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // Besides the fields set above, the server also stores loc_province, taken from the chosen
        // city.
        JsonObject held = server();
        assertEquals("小雨", held.get("nickname").getAsString());
        assertEquals("广东省 深圳市", held.get("city").getAsString());
        assertEquals("广东省", held.get("loc_province").getAsString());
        assertEquals(2, held.get("sex").getAsInt());
        assertEquals("1995-05-20", held.get("birthday").getAsString());
    }

    /** The WeChat and QQ rows save their own fields. */
    @Test
    public void weixinAndQqIdsAreSaved() {
        login(PHONE);
        EditUserInfoActivity profile = openProfile(false);
        editItem(profile, R.id.rl_personcenter_weixin, "修改微信", "wx_rain");
        editItem(profile, R.id.rl_personcenter_qq, "修改QQ", "12345678");

        assertEquals("wx_rain", text(profile, R.id.tv_personcenter_weixin));
        assertEquals("12345678", text(profile, R.id.tv_personcenter_qq));
        assertEquals("wx_rain", server("weixin"));
        assertEquals("12345678", server("qq"));
    }

    /** A picked picture becomes the avatar (the storage rationale comes first). */
    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        login(PHONE);
        EditUserInfoActivity profile = openProfile(false);
        // The permissions are granted up front, so after the rationale dialog no system prompt
        // comes between it and the picture chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.findViewById(R.id.rl_personcenter_persondata).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件想要申请以下权限", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chooser is started asynchronously after the rationale, so the test polls for it
        // rather than reading at once.
        await(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        File picture = new File(profile.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 40×30 PNG into the cache dir so that the avatar flow has a decodable
            // file to upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        String icon = UserUtil.getUser().getIconurl();
        // The uploaded avatar's URL points under the backend's upload path, and the server profile
        // holds the same URL.
        assertTrue(icon.startsWith(BackendServer.baseUrl() + "upload/"));
        assertEquals(icon, server("iconurl"));
    }

    /** A user signed up without a phone binds one from the profile. */
    @Test
    public void userWithoutPhoneBindsOneFromTheProfile() {
        // Creates a user through a WeChat third-party login with loginWayType 1 and saves that
        // user and the token locally, as a login would, leaving a user with no phone.
        ThirdLoginParm wechat = new ThirdLoginParm();
        wechat.id = "wx-open-1";
        wechat.loginWayType = 1;
        User user = new Gson().fromJson(post(wechat), User.class);
        UserUtil.saveUserToLocal(user);
        UserUtil.saveToken(user.getToken());
        EditUserInfoActivity profile = openProfile(false);

        profile.findViewById(R.id.rl_personcenter_bindphone).performClick();
        Intent start = shadowOf(profile).getNextStartedActivity();
        EditUserPhoneActivity bind = Robolectric.buildActivity(EditUserPhoneActivity.class, start).setup().get();
        bind.findViewById(R.id.bt_login_getcode).performClick();
        // Asking for a code before a phone is typed only raises a toast.
        assertEquals("输入手机号", ShadowToast.getTextOfLatestToast());
        String code = sendCode(bind, PHONE);
        View confirm = withText(page(bind), "确定");
        confirm.performClick();
        // Confirming without the verification code is refused, and the code from sendCode is typed
        // only afterwards.
        assertEquals("输入验证码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_login_code, code);
        confirm.performClick();

        await(bind::isFinishing);
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        // Feeding the result back makes the profile show the bound phone, and a second tap is
        // refused because a bound phone cannot be changed.
        shadowOf(profile).receiveResult(start, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals(PHONE, text(profile, R.id.tv_personcenter_phone));
        assertEquals(PHONE, server("phone"));
        profile.findViewById(R.id.rl_personcenter_bindphone).performClick();
        assertEquals("暂不支持修改绑定手机号", ShadowToast.getTextOfLatestToast());
    }

    /** Real-name verification from the profile. */
    @Test
    public void realNameIsVerifiedFromTheProfile() {
        login(PHONE);
        EditUserInfoActivity profile = openProfile(false);
        assertEquals("未实名", text(profile, R.id.tv_personcenter_auth));
        profile.findViewById(R.id.rl_personcenter_auth).performClick();
        Intent start = shadowOf(profile).getNextStartedActivity();
        IdCardOCRVerifyActivity verify = Robolectric.buildActivity(IdCardOCRVerifyActivity.class, start).setup().get();
        View button = withText(page(verify), "提交认证");

        button.performClick();
        // Both the name and the ID number are required before anything is submitted.
        assertEquals("请输入身份证和姓名", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.et_verify_name, "张三");
        type(verify, R.id.et_verify_id, "110105194912310021");
        button.performClick();
        // The server rejects the first number, and the number ending in X is then accepted.
        await(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(verify, R.id.et_verify_id, "11010519491231002X");
        button.performClick();

        await(verify::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server().get("isIdCardReal").getAsInt());
        // Once verified, the auth row only reports that verification is already done.
        profile.findViewById(R.id.rl_personcenter_auth).performClick();
        assertEquals("您已完成实名认证", ShadowToast.getTextOfLatestToast());
    }

    /** WeChat binding from the profile; without the WeChat app the authorisation fails. */
    @Test
    public void weixinBindingReportsTheFailedAuthorisation() {
        login(PHONE);
        EditUserInfoActivity profile = openProfile(false);
        profile.findViewById(R.id.rl_personcenter_bindweixin).performClick();
        Intent start = shadowOf(profile).getNextStartedActivity();
        BindWeixinActivity bind = Robolectric.buildActivity(BindWeixinActivity.class, start).setup().get();
        assertEquals("绑定微信", bind.getTv_base_centerText().getText().toString());

        withText(page(bind), "绑定微信").performClick();

        // No WeChat app exists in the test runtime, so authorisation fails with a prefixed toast,
        // the screen stays open and no weixinid is stored.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("授权失败："));
        assertFalse(bind.isFinishing());
        assertNull(UserUtil.getUser().getWeixinid());
    }

    /** More info, with the salary picked from its list. */
    @Test
    public void moreInfoIsSavedFromTheProfile() {
        login(PHONE);
        EditUserInfoActivity profile = openProfile(false);
        // The title bar's right text opens the extra-info editor rather than saving.
        profile.getTv_base_rightText().performClick();
        Intent start = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditUserMoreInfoActivity.class.getName(), start.getComponent().getClassName());
        EditUserMoreInfoActivity more = Robolectric.buildActivity(EditUserMoreInfoActivity.class, start).setup().get();
        type(more, R.id.et_personcenter_sign, "慢慢来");
        type(more, R.id.et_personcenter_job, "设计师");
        more.findViewById(R.id.tv_personcenter_salary).performClick();
        AlertDialog salary = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("这是单选框", shadowOf(salary).getTitle().toString());
        // In the single-choice salary list, index 2 is "20万", and it is shown only after the
        // positive button's posted work is run by idling.
        shadowOf(salary).clickOnItem(2);
        salary.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("20万", text(more, R.id.tv_personcenter_salary));

        more.findViewById(R.id.bt_login_nextstep).performClick();
        await(more::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        // The profile passes RESULT_OK on as its own result once the extra-info editor returns it.
        shadowOf(profile).receiveResult(start, Activity.RESULT_OK, shadowOf(more).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        JsonObject held = server();
        assertEquals("慢慢来", held.get("sign").getAsString());
        assertEquals("设计师", held.get("job").getAsString());
        assertEquals("20万", held.get("salary").getAsString());
    }

    /** An invite code is made only after the confirmation. */
    @Test
    public void inviteCodeIsMadeAfterConfirming() {
        login(PHONE);
        // Built without an intent, since the invite code does not depend on the profile screen.
        EditUserMoreInfoActivity more = Robolectric.buildActivity(EditUserMoreInfoActivity.class).setup().get();
        more.findViewById(R.id.tv_personcenter_copycode).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(EditUserMoreInfoActivity.inviteCodeDesc, shadowOf(ask).getMessage().toString());
        // Cancelling the confirmation creates no invite code locally.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(UserUtil.getInviteCode());

        more.findViewById(R.id.tv_personcenter_copycode).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "邀请码生成成功".equals(ShadowToast.getTextOfLatestToast()));

        String code = text(more, R.id.tv_personcenter_invitecode);
        // The generated code has 6 characters and matches both the local copy and the server's
        // inviteCode.
        assertEquals(6, code.length());
        assertEquals(code, UserUtil.getInviteCode().code);
        assertEquals(code, server("inviteCode"));
    }
}

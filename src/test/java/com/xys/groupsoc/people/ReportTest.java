/*
 * Drives the report screen and the help screen against the test backend, checking both what the
 * screens show and what the server stored. The report test creates the reported user and then the
 * acting user, grants storage permissions, picks one picture through the chooser and submits. It
 * then queries the server's report list and fetches the uploaded file by URL. The help test edits
 * the stored "apk" JSON before building its activity, and the customer-service dialog then shows
 * the WeChat and QQ values written there.
 */
package com.xys.groupsoc.people;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.http.parm.QueryReportResultListParam;
import com.xys.groupsoc.ui.activity.user.ReportIllegalActivity;
import com.xys.groupsoc.ui.activity.user.SuggestSelectActivity;
import com.xys.groupsoc.util.SPUtil;
import com.xys.groupsoc.util.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import backend.BackendServer;

/** Reports and feedback with pictures, and the help screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void reportAUserWithAPicture() throws Exception {
        // Anna is the one reported; Me, created after her, files the report, so her id goes into
        // the intent.
        User anna = People.user("13900000001", "Anna", 2, "1995-03-04", "广东省 深圳市");
        People.user("13900000009", "Me", 1, "1992-01-02", "广东省 深圳市");
        // Both storage permissions are granted up front; the add-picture tap still shows its own
        // rationale alert, which the test answers below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Channel 2 is also what a profile's report entry sends (see UserHomepageTest); the help
        // screen's feedback entry sends 1.
        Intent open = new Intent().putExtra("extra_otherUserId", anna.getId()).putExtra("extra_reportChannel", 2);
        ReportIllegalActivity a = Robolectric.buildActivity(ReportIllegalActivity.class, open).setup().get();
        assertEquals("用户举报", ((TextView) a.findViewById(R.id.tv_base_centerText)).getText().toString());

        // the server refuses an empty report
        a.getTv_base_rightText().performClick();
        // The test awaits rather than asserts at once, because the toast only appears after the
        // server has answered.
        await(() -> "请填写内容".equals(ShadowToast.getTextOfLatestToast()));

        Screens.click(a.findViewById(R.id.iv_add_icon));
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        // This rationale alert must be answered yes before any chooser is started.
        assertEquals("申请您的'存储权限'，以便读取您本地的图片", shadowOf(rationale).getMessage().toString());
        Screens.answerDialog(true);
        // The chooser is started for a result; Robolectric does not deliver results by itself, so
        // its intent is handed back with receiveResult below.
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        File picture = new File(a.getCacheDir(), "proof.jpg");
        // Five bytes are written so that the size of the uploaded copy can be checked at the end.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // One chosen picture leaves two children in the image row.
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_select_images)).getChildCount());

        ((EditText) a.findViewById(R.id.et_add_input)).setText("骚扰信息");
        ((EditText) a.findViewById(R.id.et_report_phone)).setText("13911112222");
        a.getTv_base_rightText().performClick();
        // The success dialog is awaited by its title view, because until the server replies the
        // latest dialog is an earlier one without that view.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_title) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("用户举报成功", ((TextView) done.findViewById(R.id.tv_sendsuccess_title)).getText().toString());
        done.findViewById(R.id.tv_sendsuccess_knowit).performClick();
        // The acknowledge button on the success dialog finishes the report screen.
        assertTrue(a.isFinishing());

        // the server holds the report (its result list) and the picture
        QueryReportResultListParam results = new QueryReportResultListParam();
        // A page size of 30 covers the single report made here.
        results.pageSize = 30;
        assertTrue(TestApp.post(results).contains("骚扰信息"));
        // The stored file name is the original name prefixed with 1_; reading exactly 5 bytes back
        // shows the whole file arrived.
        try (InputStream in = new URL(BackendServer.baseUrl() + "upload/1_proof.jpg").openStream()) {
            assertEquals(5, in.readAllBytes().length);
        }
    }

    @Test
    public void helpOffersCustomerServiceFaultsAndFeedback() {
        String apk = SPUtil.getStringValueFromSP("apk");
        // Inserts two fields after the opening brace, e.g. {"a":1} becomes
        // {"weixinContactInfo":"kefu_wx","qqContactInfo":"88888","a":1}; String.replace changes
        // every brace, and the trailing comma needs a non-empty object.
        SPUtil.putStringValueToSP("apk", apk.replace("{", "{\"weixinContactInfo\":\"kefu_wx\",\"qqContactInfo\":\"88888\","));
        SuggestSelectActivity a = Robolectric.buildActivity(SuggestSelectActivity.class).setup().get();
        Screens.click(a.findViewById(R.id.ll_select_chat));
        Dialog service = ShadowDialog.getLatestDialog();
        assertEquals("微信：kefu_wx", ((TextView) service.findViewById(R.id.tv_dialog_weixin)).getText().toString());
        assertEquals("qq群：88888", ((TextView) service.findViewById(R.id.tv_dialog_qq)).getText().toString());
        // Copying the WeChat id shows a toast and puts the bare id on the clipboard, without the
        // label shown in the dialog.
        service.findViewById(R.id.bt_choose_copyweixin).performClick();
        assertEquals("复制微信号成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_wx", clip.getText().toString());
        // without QQ installed "open QQ" only closes the dialog
        Screens.click(a.findViewById(R.id.ll_select_chat));
        // Fetches the dialog opened by this second tap.
        service = ShadowDialog.getLatestDialog();
        service.findViewById(R.id.bt_choose_openqq).performClick();
        assertFalse(service.isShowing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        Screens.click(a.findViewById(R.id.ll_select_breakdown));
        // The faults row opens an H5 page carrying the help list URL.
        assertEquals(UrlUtil.getHelpListUrl(), shadowOf(a).getNextStartedActivity().getStringExtra(H5BaseActivity.H5URL));
        Screens.click(a.findViewById(R.id.ll_select_suggest));
        Intent feedback = shadowOf(a).getNextStartedActivity();
        // The feedback row opens the report screen with channel 1 and finishes the help screen.
        assertEquals(ReportIllegalActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(1, feedback.getIntExtra("extra_reportChannel", 0));
        assertTrue(a.isFinishing());
    }
}

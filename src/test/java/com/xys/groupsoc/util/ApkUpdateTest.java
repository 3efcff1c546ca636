/*
 * Tests what MainActivity does at start with the Bmob Apk record. publishApk seeds the record and
 * start() opens the home screen. The app then saves the record, which can be read back through
 * ApkUtil.getApkFromSP, and shows an update dialog whose "later" button depends on
 * minForceVersionCode. The download test serves an unsigned file through a file: URI and follows
 * the download through toasts, storage and notifications. The last test follows the certification
 * steps from authorStep through the sign entry, and every test clears the store afterwards.
 */
package com.xys.groupsoc.util;

import static com.xys.groupsoc.Screens.started;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.service.CoreService;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.activity.user.BindWeixinActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import cn.bmob.v3.BmobLocalStore;

/** What the app does at start with the Bmob "Apk" record: the update check and download, the account steps. */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {

    @After
    public void clearBmob() {
        BmobLocalStore.clear();
    }

    private static void publishApk(String fields) {
        // Every record carries the platform and both base urls pointing at the test backend, so
        // only the version fields differ between tests.
        BmobLocalStore.load("{\"Apk\":[{\"platform\":\"android\",\"baseUrl\":\"" + BackendServer.baseUrl()
                + "\",\"baseH5Url\":\"" + BackendServer.baseUrl() + "h5/\"," + fields + "}]}");
    }

    private static MainActivity start() {
        CacheUtil.putIsShowRequestPermissionDialog();
        return Screens.main();
    }

    @Test
    public void startFindsANewVersionDownloadsItAndRejectsAPackageNotSignedAsTheApp() throws Exception {
        // 64 KiB of zero bytes makes a file with no signature, so the package check after the
        // download must fail.
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "new.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[64 * 1024]);
        }
        publishApk("\"versionCode\":\"3\",\"minForceVersionCode\":\"1\",\"updateDescription\":\"修复若干问题\",\"apkUrl\":\""
                + apk.toURI() + "\"");
        // Write permission to external storage is granted so that the download is attempted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start();
        // the background service starts with the home screen
        assertEquals(CoreService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString());
        // below the lowest version allowed: no "later"
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The record is already saved to shared preferences by the time the dialog shows.
        assertEquals("3", ApkUtil.getApkFromSP().getVersionCode());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks that the tap posted to the main looper, which start the download.
        shadowOf(Looper.getMainLooper()).idle();
        // Check: the download is not signed as this app, so it is refused and removed
        await(() -> ShadowToast.showedToast("安装包校验失败"));
        assertTrue(ShadowToast.showedToast("开始下载"));
        assertTrue(ShadowToast.showedToast("开始下载..."));
        // listFiles gives null when the directory cannot be listed, and that counts as no file.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".apk"));
        assertEquals(0, saved == null ? 0 : saved.length);
        // the progress notification is gone once downloaded
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    /** A newer version published without a lowest forced version: the update dialog offers "稍后". */
    @Test
    public void aNewerVersionWithoutALowestForcedVersionIsNotForced() {
        // With no minForceVersionCode set, the negative button stays visible.
        publishApk("\"versionCode\":\"3\",\"updateDescription\":\"修复若干问题\"");
        start();
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("稍后", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void aVersionThatIsNotANumberIsReported() {
        // "v3" is not a number, and the start-up check reports this with a toast.
        publishApk("\"versionCode\":\"v3\",\"minForceVersionCode\":\"0\"");
        start();
        await(() -> ShadowToast.showedToast("版本信息获取失败"));
    }

    @Test
    public void accountStepsListWhatIsDoneAndLeadToTheFirstStepLeft() {
        // authorStep "1,2,3" names three steps in that order, which are listed as three rows with
        // numbered labels.
        publishApk("\"versionCode\":\"0\",\"minForceVersionCode\":\"0\",\"isCertificationNeed\":true,\"authorStep\":\"1,2,3\"");
        TestApp.login("13800000061");
        MainActivity main = start();
        // Polls until the saved record says certification is needed, before the tab that reads it
        // is opened.
        await(() -> ApkUtil.getApkFromSP().isCertificationNeed());
        // Switches to tab 4, where the sign entry rl_me_sign lives.
        Screens.tab(main, 4);
        // signing in needs a usable account
        main.findViewById(R.id.rl_me_sign).performClick();
        Dialog steps = ShadowDialog.getLatestDialog();
        LinearLayout list = steps.findViewById(R.id.ll_author_state);
        assertEquals(3, list.getChildCount());
        // The account logged in by phone number has step 1 done and no other step done.
        assertEquals("1.绑定手机号（已完成）", ((TextView) list.getChildAt(0).findViewById(R.id.tv_author_label)).getText().toString());
        assertEquals("2.绑定微信（未完成）", ((TextView) list.getChildAt(1).findViewById(R.id.tv_author_label)).getText().toString());
        assertEquals("3.答题认证（未完成）", ((TextView) list.getChildAt(2).findViewById(R.id.tv_author_label)).getText().toString());
        steps.findViewById(R.id.okButton).performClick();
        assertFalse(steps.isShowing());
        // OK closes the dialog and opens the first unfinished step, binding WeChat.
        assertEquals(BindWeixinActivity.class.getName(), started(main));
    }
}

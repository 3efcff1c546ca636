/*
 * Runs the app's self-update plus a few package helpers. checkUpdate queries Bmob for the Apk
 * record of this build's platform, caches it as JSON in shared preferences (which also switches
 * UrlUtil's base URLs), and compares version codes to decide whether to offer an update. Accepting
 * calls createNotification and then downloadFile, whose listener reuses this instance's
 * notificationManager, notification and contentView to show percent progress, so the notification
 * must be built first. The finished APK is opened only if its package name and signature set match
 * the installed app; otherwise it is deleted.
 */
package com.xys.groupsoc.util;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.DownloadFileListener;
import cn.bmob.v3.listener.FindListener;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Apk;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ApkUtil {

    public static final String PACKAGENAME_QQ = "com.tencent.mobileqq";
    private static final String TAG = "ApkUtil";
    private static ApkUtil apkUtil;
    private String updateFile;

    /**
     * Last percent drawn on the notification; progress callbacks repeating the same value are
     * skipped so the notification is not re-posted.
     */
    private int preDownloadProgress;
    private NotificationManager notificationManager;
    private PendingIntent pendingIntent;
    private Intent updateIntent;
    private RemoteViews contentView;
    private Notification notification;
    /**
     * Never changed from 0, so every notify and cancel targets the same single notification.
     */
    private static int notification_id = 0;
    long totalSize = 0;

    /**
     * Lazily created on first call; the notification fields live on this one instance and are
     * shared by every download.
     */
    public static ApkUtil getInstance() {
        if (apkUtil == null) {
            apkUtil = new ApkUtil();
        }
        return apkUtil;
    }

//<editor-fold desc="关于更新的方法">

    /**
     * 检查更新
     */
    public void checkUpdate(final Activity activity) {
        // Both flags false: the record is saved and an update dialog is offered, but no checking
        // dialog appears and no toast says the app is current.
        checkUpdate(activity, false, false);
    }

    /**
     * 检查更新
     *
     * @param activity 当前的activity
     * @param isJustDownloadApk  为true时只获取并保存最新的Apk信息，不提示更新
     * @param isShowDowningDialog 是否显示检查更新的对话框
     */
    public void checkUpdate(final Activity activity, final boolean isJustDownloadApk, final boolean isShowDowningDialog) {
        // The dialog is hidden in the callback regardless of this flag.
        if (isShowDowningDialog) {
            DialogUtil.showDialog("检查版本信息", activity);
        }
        //检查更新
        BmobQuery<Apk> query = new BmobQuery<Apk>();
        // Builds with different apk_platform resource values read different records.
        query.addWhereEqualTo("platform", activity.getResources().getString(R.string.apk_platform));
        query.findObjects(new FindListener<Apk>() {
            @Override
            public void done(List<Apk> list, BmobException e) {
                LogUtil.e(TAG, "Apk最新版本信息：" + list);
                DialogUtil.hideDialog(activity);
                // e is tested first, so list is read only when the query succeeded; of several
                // matching records only the first returned is used, as the query sets no ordering.
                if (e == null && list.size() > 0) {
                    Apk apk = list.get(0);
                    // Saved before the version check and even when isJustDownloadApk is true, so
                    // every successful query refreshes the cached record and base URLs.
                    saveApkToLocal(apk);
                    // A non-numeric versionCode reaches the else branch, which toasts a failure
                    // only when an update prompt was wanted.
                    if (FormatUtil.isNumeric(apk.getVersionCode()) && !isJustDownloadApk) {
                        int newVersionCode = Integer.parseInt(apk.getVersionCode());
                        String minForce = apk.getMinForceVersionCode();
                        // A missing or non-numeric minimum becomes 0, which forces no update for
                        // any installed versionCode of 1 or more.
                        int minForceVersionCode = !TextUtils.isEmpty(minForce) && FormatUtil.isNumeric(minForce)
                                ? Integer.parseInt(minForce) : 0;
                        String path = apk.getApkUrl();
                        String desc = apk.getUpdateDescription();
                        showUpdateDialog(newVersionCode, minForceVersionCode, path, activity, isShowDowningDialog, desc);
                    } else {
                        if(!isJustDownloadApk) {
                            ToastUtil.showToast("版本信息获取失败");
                        }
                    }
                } else {
                    if (e != null) {
                        LogUtil.e(TAG, "异常：" + e.toString());
                    }
                }
            }
        });
    }

    public void showUpdateDialog(int newVersionCode, int minForceVersionCode, String path, final Activity context,
                                 boolean isShowDowningDialog, String desc) {
        int currentVersionCode = getVersionCode(context);
        // Forced when the installed version is at or below the minimum: minimum 12 with installed
        // 12 gives true and the second button label is passed as null; installed 13 gives false.
        boolean forceUpdate = minForceVersionCode >= currentVersionCode;
        // Only a strictly higher remote version prompts: remote 15 over installed 12 shows the
        // dialog, while 12 over 12 falls through and toasts only if isShowDowningDialog.
        if (newVersionCode > currentVersionCode) {
            ChooseAlertDialogUtil.showTipDialog(context, "发现新版本", desc,
                    "更新", forceUpdate ? null : "稍后",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downLoadAppAndShowProgereeNoitfy(context, path);
                        }
                    });
        } else {
            if (isShowDowningDialog) {
                ToastUtil.showToast("当前已是最新版本");
            }
        }
    }

    private void createNotification(Activity activity) {
        notificationManager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and above notifications need a channel, so one whose id is the package name
        // is created first; the same id is set on the older builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(activity.getPackageName(), "CCB", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(activity)
                    .setContentTitle(activity.getResources().getString(R.string.app_name))
                    .setTicker(activity.getResources().getString(R.string.app_name) + "开始下载")
                    .setSmallIcon(R.drawable.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(),
                            R.drawable.logo))
                    .setChannelId(activity.getPackageName())
                    .setOnlyAlertOnce(true)
                    .build();
        } else {
            //进度条Notification的设置
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    activity);
            builder.setContentTitle(activity.getResources().getString(R.string.app_name));
            builder.setTicker(activity.getResources().getString(R.string.app_name) + "开始下载");
            builder.setSmallIcon(R.drawable.logo);
            builder.setLargeIcon(BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.logo));
            builder.setOnlyAlertOnce(true);//不停的ring，只ring一次
            builder.setAutoCancel(true);
            builder.setChannelId(activity.getPackageName());
            notification = builder.build();
        }
        //通知不可清除，并构造下载进度条View
        notification.flags |= Notification.FLAG_NO_CLEAR;
        contentView = new RemoteViews(activity.getPackageName(), R.layout.notification_item);
        contentView.setTextViewText(R.id.notificationTitle, activity.getResources().getString(R.string.app_name) + "开始下载");
        contentView.setTextViewText(R.id.notificationPercent, "0%");
        // The bar's maximum is 100, so the percent values from onProgress map directly onto it.
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = contentView;
        notificationManager.notify(notification_id, notification);
    }

    /**
     * 下载完App更新，并安装app
     */
    private void downloadAndInstallApp(Activity activity, String path) {
        // The timestamp gives each download its own file name instead of overwriting an earlier
        // one; downloadFile places it under external storage.
        String name = "/" + "app" + System.currentTimeMillis() + ".apk";
        ToastUtil.showToast("开始下载");
        downloadFile(new BmobFile(name, "", path), activity);
    }

    private void downLoadAppAndShowProgereeNoitfy(Activity activity, String path) {
        createNotification(activity);
        downloadAndInstallApp(activity, path);
    }

    private static void openBrowserDownLoadApp(Activity activity, String path) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri url = Uri.parse(path);
        intent.setData(url);
        activity.startActivity(intent);
    }

    /**
     * Returns -1 when the lookup fails; with that value any numeric remote version counts as newer
     * in showUpdateDialog, and any minimum of -1 or higher forces the update.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns null, not an empty string, when the lookup fails.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 下载软件
     */
    private void downloadFile(BmobFile appfile, Activity activity) {
        AndPermission.with(activity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> strings, RequestExecutor requestExecutor) {
                        // The rationale callback continues the request at once without showing any
                        // explanation.
                        requestExecutor.execute();// 这里继续执行
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The file is written to the external storage root under the BmobFile's
                        // filename, which is why WRITE_EXTERNAL_STORAGE is requested first.
                        final File fileSave = new File(Environment.getExternalStorageDirectory(), appfile.getFilename());
                        appfile.download(fileSave, new DownloadFileListener() {
                            @Override
                            public void done(String s, BmobException e) {
                                // s is the saved file's path; the progress notification is
                                // cancelled before the signature check and install.
                                if (e == null) {
                                    ToastUtil.showToast("下载成功:" + s);
                                    notificationManager.cancel(notification_id);
                                    installApp(activity, s);
                                } else {
                                    LogUtil.e(TAG, "下载失败:" + e.getErrorCode() + "," + e.getMessage());
                                    ToastUtil.showToast("下载失败：" + e.getErrorCode() + "," + e.getMessage());
                                }
                            }

                            @Override
                            public void onProgress(Integer value, long newworkSpeed) {
                                Log.i("bmob", "下载进度：" + value + "," + newworkSpeed);
                                // Only a changed percentage updates the RemoteViews and re-posts
                                // the notification, avoiding a post for every callback.
                                if (preDownloadProgress != value) {
                                    preDownloadProgress = value;
                                    contentView.setTextViewText(R.id.notificationPercent, value + "%");
                                    contentView.setProgressBar(R.id.notificationProgress, 100, value, false);
                                    notificationManager.notify(notification_id, notification);
                                }
                            }

                            @Override
                            public void onStart() {
                                ToastUtil.showToast("开始下载...");
                            }
                        });
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Denial only logs, and no download starts.
                        LogUtil.e(TAG, "onDenied:" + permissions);
                    }
                })
                .start();
    }
    /**
     * A package that fails the signature check is deleted and never opened; one that passes is
     * handed to FileUtil.openFile.
     */
    private static void installApp(Activity context, String uri) {
        File apkfile = new File(uri);
        if (!isSignedAsInstalledApp(context, apkfile)) {
            LogUtil.e(TAG, "安装包签名与当前应用不一致:" + uri);
            ToastUtil.showToast("安装包校验失败");
            apkfile.delete();
            return;
        }
        FileUtil.openFile(context, apkfile);
    }

    /**
     * Requires a parseable archive with signatures and this app's package name, then compares
     * signature sets, ignoring order and duplicates: installed {A} against archive {A, B} returns
     * false. Any lookup failure returns false.
     */
    private static boolean isSignedAsInstalledApp(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] current = installed.signatures;
            return current != null && current.length > 0
                    && new HashSet<>(Arrays.asList(current)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
//</editor-fold>

    /**
     * 初始化域名地址
     */
    public static void initServiceUrl() {
        // Overrides UrlUtil's base URLs only with non-empty cached values, so blank fields in the
        // record keep whatever URLs are already set.
        Apk apk = getApkFromSP();
        if (apk != null) {
            if (!TextUtils.isEmpty(apk.getBaseUrl())) {
                UrlUtil.BASE_URL = apk.getBaseUrl();
            }
            if (!TextUtils.isEmpty(apk.getBaseH5Url())) {
                UrlUtil.BASE_H5_URL = apk.getBaseH5Url();
            }
        }
    }

    /**
     * Returns null when nothing is cached under apk; Gson throws JsonSyntaxException if the stored
     * text is not valid JSON for Apk.
     */
    public static Apk getApkFromSP(){
        Gson gson = new Gson();
        String str = SPUtil.getStringValueFromSP("apk");
        if(!TextUtils.isEmpty(str)){
            return gson.fromJson(str, Apk.class);
        }
        return null;
    }

    /**
     * Writes under the same apk key that getApkFromSP reads, then applies the base URLs at once so
     * requests made after this call use them.
     */
    public static void saveApkToLocal(Apk apk) {
        Gson gson = new Gson();
        SPUtil.putStringValueToSP("apk", gson.toJson(apk));
        initServiceUrl();//初始化域名地址
    }

    /**
     * Steps carry the numbers 1 to 4; no constant uses the three-argument constructor, so isFinish
     * starts false for all of them.
     */
    public enum AuthorStep{//认证流程
        BindPhone(1, "绑定手机号"),
        BindWeixin(2, "绑定微信"),
        AnswerQuestion(3, "答题认证"),
        PayOrInvite(4, "支付或邀请码认证");
        public int value;
        public String desc;
        /**
         * A public non-final field on an enum constant, so a value set here is seen by every
         * holder of that constant for the rest of the process.
         */
        public boolean isFinish;

        AuthorStep(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }
        AuthorStep(int value, String desc, boolean isFinish) {
            this.value = value;
            this.desc = desc;
            this.isFinish = isFinish;
        }
        /**
         * Linear lookup by value with BindPhone as the fallback: 3 gives AnswerQuestion, while 0
         * or 9 give BindPhone.
         */
        public static AuthorStep getAuthorStep(int value){
            for (AuthorStep item :AuthorStep.values()) {
                if(item.value == value){
                    return item;
                }
            }
            return BindPhone;
        }
    }

    /**
     * 判断指定包名的应用是否安装
     */
    public static boolean checkApkInstalled(Context context, String packageName) {
        // Null or empty names return false without querying the PackageManager.
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }


    public static String getMyProcessName() {
        try {
            // cmdline holds NUL-separated arguments with no newline, so readLine returns the whole
            // content and trim strips the trailing NULs, leaving just the process name when it has
            // no arguments. An empty file makes readLine return null, and the resulting exception
            // yields null.
            File f = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader in = new BufferedReader(new FileReader(f));
            String c = in.readLine().trim();
            in.close();
            return (c);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 打开QQ聊天，没有可处理的应用时返回false
     */
    public static boolean openQQChat(Context context, String qq) {
        try {
            // The qq value is appended without escaping, so it must already be valid inside a URI,
            // such as a plain number.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Only ActivityNotFoundException is caught, so false means no installed app handles
            // the mqqwpa scheme; other exceptions propagate.
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e1) {
        }
        return false;
    }
}

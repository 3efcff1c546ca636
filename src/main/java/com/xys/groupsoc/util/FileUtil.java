/*
 * Builds URIs for local files, launches system screens that view a file or pick an image, and
 * uploads images in one multipart post. On API 24 and above, files are exposed through a
 * FileProvider whose authority is the package name plus ".fileProvider"; on older versions a plain
 * file URI is used. The upload decodes each local path, compresses it through BitMapUtil, writes
 * the result to a new file, and posts all parts together with a timestamped DynamicsParm,
 * reporting progress and outcome to the IBaseVIew.
 */
package com.xys.groupsoc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.DynamicsParm;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUtil {

    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            // Either argument being null throws a NullPointerException with no message instead of
            // returning null.
            throw new NullPointerException();
        } else {
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                // openFile builds the same authority string, so both methods resolve files through
                // one provider.
                uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getApplicationContext().getPackageName() + ".fileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }

            return uri;
        }
    }

    public static void openFile(Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        Uri uri=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上需使用FileProvider
            //FileProvider 是一个 ContentProvider 的特殊子类，它通过创建content://Uri代替file:///Uri
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+ ".fileProvider",file);

            //授予临时读取权限
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        }else {
            //7.0以下
            uri = Uri.fromFile(file);
            // setFlags replaces all flags, so each branch carries exactly one: the read grant on
            // newer versions, NEW_TASK on older ones.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The MIME type is fixed to the APK archive type whatever the file holds, so the system
        // offers package installers to open it.
        String type = "application/vnd.android.package-archive";

        intent.setDataAndType(uri, type);

        context.startActivity(intent);
    }

    //Android图片选择器
    public static void openImageChooserActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The chosen image comes back to the activity's onActivityResult with this requestCode.
        activity.startActivityForResult(Intent.createChooser(intent, "图片选择器"), requestCode);
    }

    //上传文件
    public static void uploadFile(final String[] filepaths, final IBaseVIew iBaseVIew) {
        DynamicsParm dynamicsParm = new DynamicsParm();
        dynamicsParm.setTimestamp(System.currentTimeMillis());
        dynamicsParm.setDatetime(FormatUtil.getDynamicsFormatTime(new Date()));

        List<MultipartBody.Part> parts = new ArrayList<>();
        // A null array leaves the part list empty, but the post below is still sent.
        if (filepaths != null) {
            for (String filepath : filepaths) {
                Bitmap bitmap = BitmapFactory.decodeFile(filepath);
                // Paths that do not decode as an image are skipped silently.
                if (bitmap == null) {
                    continue;
                }
                bitmap = BitMapUtil.compressImage(bitmap, BitMapUtil.dynamicImageSize);
                File file = BitMapUtil.saveBitmapFile(bitmap);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The part name is the last path segment, URL-encoded: "/sdcard/DCIM/a b.jpg"
                // gives "a b.jpg", sent as "a+b.jpg". The bytes come from the compressed copy, not
                // the original file.
                String[] fileName = filepath.split("/");
                MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("file", URLEncoder.encode(fileName[fileName.length-1]), requestBody);
                parts.add(bodyPart);
            }
        }

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(dynamicsParm, new ResponseHandler() {
            @Override
            public void onStart() {
                iBaseVIew.showProgress();
            }

            @Override
            public void onComplete() {
                iBaseVIew.hideProgress();
            }

            @Override
            public void onFailure(String errMessage) {
                iBaseVIew.showToast("上传失败：" + errMessage);
            }

            @Override
            public void processResponseOkData() {
                iBaseVIew.showToast("上传成功");
            }
        }, parts);
    }


}

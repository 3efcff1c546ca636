/*
 * Compresses each picked local image, writes it to a file, and uploads all of them in one POST as
 * multipart parts named "file". The response handler callbacks drive the view's progress, success
 * and error feedback. A fast repeated tap returns early and sends nothing.
 */
package com.xys.groupsoc.presenter.user.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.AddImageParam;
import com.xys.groupsoc.ui.view.user.IAddUserImageView;
import com.xys.groupsoc.util.BitMapUtil;
import com.xys.groupsoc.util.ClickUtils;
import com.xys.groupsoc.util.LogUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddUserImagePresenterImpl {
    private IAddUserImageView iAddDynamicView;
    private static final String TAG = AddUserImagePresenterImpl.class.getSimpleName();

    public AddUserImagePresenterImpl(IAddUserImageView iAddDynamicView) {
        this.iAddDynamicView = iAddDynamicView;
    }


    /**
     * A path whose file cannot be decoded as a bitmap is skipped without notice, so the request
     * may carry fewer parts than the list has entries. An empty list still sends the request, with
     * no parts.
     */
    public void addImageRequest(List<String> localPathList) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        AddImageParam param = new AddImageParam();
        List<MultipartBody.Part> fileList = new ArrayList<>();
        for (String localPath : localPathList) {
            Bitmap bitmap = BitmapFactory.decodeFile(localPath);
            if (bitmap != null) {
                Bitmap compressImage = BitMapUtil.compressImage(bitmap, BitMapUtil.dynamicImageSize);
                File imageFile = BitMapUtil.saveBitmapFile(compressImage);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                // Takes the text after the last slash as the file name. For example,
                // "/sdcard/DCIM/a b.jpg" gives "a b.jpg", which URL encoding turns into "a+b.jpg"
                // before it becomes the part's file name.
                String fileName = localPath.split("/")[localPath.split("/").length - 1];
                String encodeFileName = URLEncoder.encode(fileName);
                LogUtil.e(TAG, "encodeFileName:" + encodeFileName);
                fileList.add(MultipartBody.Part.createFormData("file", encodeFileName, requestBody));
            }
        }


        HttpClient httpClient = new HttpClient();
        // The file parts travel as the third argument, alongside a parameter object that has no
        // fields set here.
        httpClient.sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                iAddDynamicView.addSuccess();
                iAddDynamicView.showToast("上传成功");
            }

            @Override
            public void onStart() {
                iAddDynamicView.showProgress();
            }

            @Override
            public void onComplete() {
                iAddDynamicView.hideProgress();
            }

            @Override
            public void onFailure(String error) {
                iAddDynamicView.showToast(error);
            }
        }, fileList);
    }


}

/*
 * Turns a list of local image paths into multipart parts and posts them in one request. It reports
 * progress, the outcome and the server's reply to the view. Each image that decodes is compressed,
 * written to a file and wrapped as a "file" form part, and paths that do not decode are skipped.
 * The response body is read as a map from strings to string lists and handed to onUploadSuccess.
 */
package com.xys.groupsoc.presenter.other.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.presenter.other.IUploadFilePresenter;
import com.xys.groupsoc.ui.view.other.IUploadFileView;
import com.xys.groupsoc.util.BitMapUtil;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadFilePresenterImpl implements IUploadFilePresenter {

    private IUploadFileView iUploadFileView;

    public UploadFilePresenterImpl(IUploadFileView iUploadFileView) {
        this.iUploadFileView = iUploadFileView;
    }

    @Override
    public void uploadFile(List<String> path) {
        EmptyParam queryParam = new EmptyParam("CODE0077");

        List<MultipartBody.Part> parts = new ArrayList<>();

        // A null list is not treated as an error: no parts are built and the request is still sent
        // with an empty part list.
        if (path != null) {
            for (String url : path) {
                Bitmap bitmap = BitmapFactory.decodeFile(url);
                // decodeFile yields null for a path that is missing or is not a decodable image,
                // and such paths are dropped without telling the view.
                if (bitmap != null) {
                    Bitmap compressImage = BitMapUtil.compressImage(bitmap, BitMapUtil.dynamicImageSize);

                    // The part body comes from this compressed copy, not from the original file at
                    // url.
                    File file = BitMapUtil.saveBitmapFile(compressImage);
                    RequestBody parse = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                    // The form file name is the last path segment, URL-encoded: "/sdcard/DCIM/a
                    // b.jpg" gives "a+b.jpg".
                    String[] split = url.split("/");
                    String urlEncoder = URLEncoder.encode(split[split.length - 1]);
                    MultipartBody.Part formData = MultipartBody.Part.createFormData("file", urlEncoder, parse);
                    parts.add(formData);
                }
            }

        }

        HttpClient httpClient = new HttpClient();
        // The parts go as an extra argument next to the param, so every image travels in this
        // single request.
        httpClient.sendPost(queryParam, new ResponseHandler<Map<String, List<String>>>() {

            @Override
            public void onStart() {
                iUploadFileView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                iUploadFileView.showToast("上传成功");

                // The anonymous TypeToken subclass keeps the generic type, so the body can be
                // parsed as Map<String, List<String>>.
                Map<String, List<String>> entity = (Map<String, List<String>>) getEntity(new TypeToken<Map<String, List<String>>>() {

                });
                iUploadFileView.onUploadSuccess(entity);
            }

            @Override
            public void onFailure(String errorMsg) {
                iUploadFileView.showToast("上传失败：" + errorMsg);
            }

            @Override
            public void onComplete() {
                // The progress shown in onStart is hidden here rather than in the success or
                // failure callbacks.
                iUploadFileView.hideProgress();
            }
        }, parts);
    }
}

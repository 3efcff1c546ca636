/*
 * Builds and publishes a new dynamic post from the IAddDynamicView's text, image paths or share
 * data. publishDynamicClick ignores fast repeat clicks and rejects a post that has no text, no
 * images and no share. Otherwise it fills a DynamicsParm with the current timestamp, formatted
 * time and content. Image paths are decoded, compressed, saved to files and attached as multipart
 * parts named file, and share fields are used only when there is no image array. The post is sent
 * with those parts, and on success the view gets back the locally built DynamicsParm.
 */
package com.xys.groupsoc.presenter.dynamic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.xys.groupsoc.bean.MultShareParam;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.DynamicsParm;
import com.xys.groupsoc.ui.activity.dynamic.IAddDynamicView;
import com.xys.groupsoc.util.BitMapUtil;
import com.xys.groupsoc.util.ClickUtils;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.LogUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddDynamicsPresenterImpl implements IAddDynamicsPresenter {


    private IAddDynamicView iAddDynamicView;


    public AddDynamicsPresenterImpl(IAddDynamicView iAddDynamicView) {
        this.iAddDynamicView = iAddDynamicView;
    }

    private static final String TAG = AddDynamicsPresenterImpl.class.getSimpleName();

    @Override
    public void publishDynamicClick() {
        if (ClickUtils.isFastClick()) {
            return;
        }

        final String inputString = iAddDynamicView.getInputContent();
        String[] imagesList = iAddDynamicView.getImagesList();
        MultShareParam multShareParam = iAddDynamicView.getMultShareParam();

        // A post counts as empty only when all three are missing: empty text, a null or
        // zero-length image array, and no share param.
        if (TextUtils.isEmpty(inputString) && (imagesList == null || imagesList.length <= 0) && multShareParam == null) {
            iAddDynamicView.showToast("\u8bf7\u8f93\u5165\u5185\u5bb9");
        } else {
            final DynamicsParm dynamics = new DynamicsParm();
            dynamics.setTimestamp(System.currentTimeMillis());
            dynamics.setDatetime(FormatUtil.getDynamicsFormatTime(new Date()));
            // Empty text is sent as a single space.
            dynamics.setContent(inputString.equals("") ? " " : inputString);

            List<MultipartBody.Part> files = new ArrayList<>();
            // Any non-null image array, even an empty one, takes this branch, so share data is
            // ignored whenever the array is present.
            if (imagesList != null) {
                for (int i = 0; i < imagesList.length; i++) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagesList[i]);
                    // Paths that fail to decode are skipped, so fewer parts than paths can be
                    // uploaded.
                    if (bitmap != null) {
                        Bitmap afterBitmap = BitMapUtil.compressImage(bitmap, BitMapUtil.dynamicImageSize);
                        File imgFile = BitMapUtil.saveBitmapFile(afterBitmap);
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
                        // The file name is the text after the last slash, for example
                        // /sdcard/DCIM/pic.jpg gives pic.jpg. It is then URL-encoded so non-ASCII
                        // names survive in the multipart header.
                        String[] split = imagesList[i].split("/");
                        // 处理中文文件名问题,编码字符串
                        String fileName = split[split.length - 1];
                        String encodeFileName = URLEncoder.encode(fileName);
                        LogUtil.e(TAG, "encodeFileName:" + encodeFileName);
                        // 单独的文件
                        MultipartBody.Part file = MultipartBody.Part.createFormData("file", encodeFileName, requestFile);
                        files.add(file);
                    }
                }
            } else if (multShareParam != null) {//加入分享
                // Type 1 is set only for share posts; image and text posts leave the type unset.
                dynamics.setType(1);
                dynamics.setShareImgUrl(multShareParam.imageUrl);
                dynamics.setShareUrl(multShareParam.url);
                dynamics.setShareTitle(multShareParam.title);
                dynamics.setShareRemark(multShareParam.content);
            }
            // A raw ResponseHandler parses no entity; success hands the view the dynamics object
            // that was sent.
            new HttpClient().sendPost(dynamics, new ResponseHandler() {

                @Override
                public void onStart() {
                    iAddDynamicView.showProgress();
                }

                @Override
                public void onComplete() {
                    iAddDynamicView.hideProgress();
                }

                @Override
                public void onFailure(String msg) {
                    iAddDynamicView.showToast(msg);
                }


                @Override
                public void processResponseOkData() {
                    iAddDynamicView.addDynamicSuccess(dynamics);
                    iAddDynamicView.showToast("\u53d1\u8868\u6210\u529f");
                }
            }, files);
        }
    }
}

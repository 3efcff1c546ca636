package com.xys.groupsoc.presenter.dynamic;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.ReportIllegalParam;
import com.xys.groupsoc.presenter.user.IReportIllegalPresenter;
import com.xys.groupsoc.ui.view.user.IIReportIllegalView;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends a report or a suggestion (CODE0038) with the view's text, contact and pictures; the
 * pictures go as "file" parts of the same request.
 */
public class ReportIllegalPresenterImpl implements IReportIllegalPresenter {

    private IIReportIllegalView iReportIllegalView;

    public ReportIllegalPresenterImpl(IIReportIllegalView iReportIllegalView) {
        this.iReportIllegalView = iReportIllegalView;
    }

    /**
     * otherUserId is the reported user and dynamicId the reported post; either may be null.
     */
    @Override
    public void uploadReport(ReportIllegalParam.ReportChannel reportChannel, String otherUserId, String dynamicId) {
        ReportIllegalParam param = new ReportIllegalParam();
        param.channel = reportChannel.value;
        param.otherUserid = otherUserId;
        param.dynamicId = dynamicId;
        param.content = iReportIllegalView.getInputContent();
        param.phone = iReportIllegalView.getInputPhone();
        param.email = iReportIllegalView.getInputEmail();

        List<MultipartBody.Part> files = new ArrayList<>();
        String[] images = iReportIllegalView.getSelectImages();
        if (images != null) {
            for (String image : images) {
                File file = new File(image);
                if (file.exists()) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    files.add(MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName()), requestFile));
                }
            }
        }

        new HttpClient().sendPost(param, new ResponseHandler() {
            @Override
            public void onStart() {
                iReportIllegalView.showProgress();
            }

            @Override
            public void onComplete() {
                iReportIllegalView.hideProgress();
            }

            @Override
            public void onFailure(String msg) {
                iReportIllegalView.showToast(msg);
            }

            @Override
            public void processResponseOkData() {
                iReportIllegalView.reportSuccess();
            }
        }, files);
    }
}

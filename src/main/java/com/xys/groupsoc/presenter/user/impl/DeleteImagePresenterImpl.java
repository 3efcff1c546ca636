/*
 * Deletes one uploaded image by id and, on success, hands the given position back to the view so
 * it can drop that entry. Progress is shown while the request runs, and errors are shown as a
 * toast. A fast repeated tap is ignored.
 */
package com.xys.groupsoc.presenter.user.impl;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.IdParam;
import com.xys.groupsoc.ui.view.user.IDeleteImageView;
import com.xys.groupsoc.util.ClickUtils;

public class DeleteImagePresenterImpl {
    private IDeleteImageView iIDeleteImageView;
    private static final String TAG = DeleteImagePresenterImpl.class.getSimpleName();

    public DeleteImagePresenterImpl(IDeleteImageView iIDeleteImageView) {
        this.iIDeleteImageView = iIDeleteImageView;
    }

    /**
     * The position is never sent to the server. It is captured only so the success callback can
     * pass it back to the view.
     */
    public void deleteImage(String id, final int position) {

        if (ClickUtils.isFastClick()) {
            return;
        }

        IdParam idParam = new IdParam("CODE0197");
        idParam.id = id;

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(idParam, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                iIDeleteImageView.deleteSuccess(position);
                iIDeleteImageView.showToast("删除成功");
            }

            @Override
            public void onStart() {
                iIDeleteImageView.showProgress();
            }

            @Override
            public void onComplete() {
                iIDeleteImageView.hideProgress();
            }

            @Override
            public void onFailure(String error) {
                iIDeleteImageView.showToast(error);
            }
        });
    }


}

/*
 * Deletes one item by numeric id and moves the view through its states: progress while the request
 * runs, then a success toast and deleteSuccess. It does not implement the presenter interface. It
 * sends a request code that differs from the one in DeletePaidPlayPresenterImpl.
 */
package com.xys.groupsoc.presenter.paidplay.impl;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.IdParam;
import com.xys.groupsoc.ui.view.paidplay.IDeletePaidPlayView;

/**
 * 删除陪玩
 *
 */
public class DeleteMeetSetPresenterImpl {

    private IDeletePaidPlayView iDeletePaidPlayView;

    public DeleteMeetSetPresenterImpl(IDeletePaidPlayView iDeletePaidPlayView) {
        this.iDeletePaidPlayView = iDeletePaidPlayView;
    }

    public void delete(int id) {
        IdParam param = new IdParam("CODE0185");
        // The int id is sent as text; for example, 42 becomes "42".
        param.id = id + "";

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler() {

            // Each lifecycle override calls super first and only then updates the view.
            @Override
            public void onComplete() {
                super.onComplete();
                iDeletePaidPlayView.hideProgress();
            }

            @Override
            public void onStart() {
                super.onStart();
                iDeletePaidPlayView.showProgress();
            }

            // No onFailure override exists here, so a failed delete shows no toast of its own.
            @Override
            public void processResponseOkData() {
                iDeletePaidPlayView.showToast("删除成功");
                iDeletePaidPlayView.deleteSuccess();
            }
        });
    }

}

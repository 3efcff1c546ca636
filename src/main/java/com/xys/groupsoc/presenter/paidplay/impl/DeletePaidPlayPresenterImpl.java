/*
 * Implements the delete presenter by posting the given id under a fixed request code and reporting
 * to the view. Progress shows while the request runs, then a toast and deleteSuccess follow an OK
 * response. No failure callback is overridden.
 */
package com.xys.groupsoc.presenter.paidplay.impl;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.IdParam;
import com.xys.groupsoc.presenter.paidplay.IDeletePaidPlayPresenter;
import com.xys.groupsoc.ui.view.paidplay.IDeletePaidPlayView;

/**
 * 删除陪玩
 */
public class DeletePaidPlayPresenterImpl implements IDeletePaidPlayPresenter{

    private IDeletePaidPlayView iDeletePaidPlayView;

    public DeletePaidPlayPresenterImpl(IDeletePaidPlayView iDeletePaidPlayView) {
        this.iDeletePaidPlayView = iDeletePaidPlayView;
    }

    @Override
    public void delete(String id) {
        IdParam param = new IdParam("CODE0116");
        // Unlike DeleteMeetSetPresenterImpl, the id arrives as a String and is assigned without
        // conversion or checks.
        param.id = id;

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler() {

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

            // The view learns of success only here, and no callback tells it that a delete failed.
            @Override
            public void processResponseOkData() {
                iDeletePaidPlayView.showToast("删除成功");
                iDeletePaidPlayView.deleteSuccess();
            }
        });
    }
}

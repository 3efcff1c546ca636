/*
 * Sends a delete-order request for one order and mirrors its lifecycle on the view. Progress shows
 * on start and is hidden on completion. An OK response gives a toast plus deleteSuccess. No
 * failure override exists, so what a failure does is up to ResponseHandler.
 */
package com.xys.groupsoc.presenter.paidplay.impl;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.DeleteOrderParam;
import com.xys.groupsoc.presenter.paidplay.IDeleteOrderPresenter;
import com.xys.groupsoc.ui.view.paidplay.IDeleteOrderView;

/**
 * 删除订单<br>
 */
public class DeleteOrderPresenterImpl implements IDeleteOrderPresenter {

    private IDeleteOrderView iDeleteOrderView;

    public DeleteOrderPresenterImpl(IDeleteOrderView iDeleteOrderView) {
        this.iDeleteOrderView = iDeleteOrderView;
    }

    @Override
    public void deleteOrder(String orderId, boolean deleteAll) {
        DeleteOrderParam param = new DeleteOrderParam();
        param.orderId = orderId;
        // The boolean becomes the type code the request expects: true gives 1 and false gives 2.
        param.type = deleteAll ? 1 : 2;

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                iDeleteOrderView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iDeleteOrderView.hideProgress();
            }

            @Override
            public void processResponseOkData() {
                // The toast comes before deleteSuccess, so the message is already queued when the
                // view reacts to the deletion.
                iDeleteOrderView.showToast("删除成功");
                iDeleteOrderView.deleteSuccess();
            }
        });
    }
}

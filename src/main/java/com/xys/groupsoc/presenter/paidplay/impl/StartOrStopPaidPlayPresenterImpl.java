/*
 * Asks the server to change a goods item's listing state, sending its id and the handle type. On
 * success it shows a toast chosen by the handle type, then calls the view's success callback.
 * Failures fall to the handler's default behaviour.
 */
package com.xys.groupsoc.presenter.paidplay.impl;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.StartOrStopPaidPlayParam;
import com.xys.groupsoc.presenter.paidplay.IStartOrStopPaidPlayPresenter;
import com.xys.groupsoc.ui.view.paidplay.IStartOrStopPaidPlayView;

public class StartOrStopPaidPlayPresenterImpl implements IStartOrStopPaidPlayPresenter {
    private IStartOrStopPaidPlayView iStartOrStopPaidPlayView;

    public StartOrStopPaidPlayPresenterImpl(IStartOrStopPaidPlayView iStartOrStopPaidPlayView) {
        this.iStartOrStopPaidPlayView = iStartOrStopPaidPlayView;
    }

    @Override
    public void startOrStopPaidPlay(String goodsId, final int handleType) {
        StartOrStopPaidPlayParam param = new StartOrStopPaidPlayParam();
        param.goodsId = goodsId;
        param.handleType = handleType;
        HttpClient httpClient = new HttpClient();
        // A raw handler is used since the response body is never read.
        httpClient.sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                // Only handle type 1 gets the listed-successfully toast. Every other value shows
                // the delisted-successfully toast.
                if (handleType == 1) {
                    iStartOrStopPaidPlayView.showToast("上架成功");
                } else {
                    iStartOrStopPaidPlayView.showToast("下架成功");
                }
                // Runs after either toast, so the view is told of success for any handle type.
                iStartOrStopPaidPlayView.onStartOrStopSuccess();
            }
        });
    }
}

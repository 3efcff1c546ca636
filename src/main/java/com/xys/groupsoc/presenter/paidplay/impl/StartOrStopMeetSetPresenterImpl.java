/*
 * Asks the server to change a meet set's listing state, sending its id and the handle type. On
 * success it shows a toast chosen by the handle type, then notifies the view. Only the success
 * callback is overridden.
 */
package com.xys.groupsoc.presenter.paidplay.impl;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.StartOrStopMeetSetParam;
import com.xys.groupsoc.presenter.paidplay.IStartOrStopMeetSetPresenter;
import com.xys.groupsoc.ui.view.paidplay.IStartOrStopPaidPlayView;

public class StartOrStopMeetSetPresenterImpl implements IStartOrStopMeetSetPresenter {
    private IStartOrStopPaidPlayView iStartOrStopPaidPlayView;


    public StartOrStopMeetSetPresenterImpl(IStartOrStopPaidPlayView iStartOrStopPaidPlayView) {
        this.iStartOrStopPaidPlayView = iStartOrStopPaidPlayView;
    }

    @Override
    public void startOrStopPaidPlay(int meetSetMealId, final int handleType) {
        StartOrStopMeetSetParam param = new StartOrStopMeetSetParam();
        param.meetSetId = meetSetMealId;
        param.handleType = handleType;
        HttpClient httpClient = new HttpClient();
        // A raw handler is used because no response entity is read.
        httpClient.sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                // Handle type 1 shows the listed-successfully toast. Any other value shows the
                // delisted-successfully toast.
                if (handleType == 1) {
                    iStartOrStopPaidPlayView.showToast("上架成功");
                } else {
                    iStartOrStopPaidPlayView.showToast("下架成功");
                }
                // Called after the toast on every success, whatever the handle type.
                iStartOrStopPaidPlayView.onStartOrStopSuccess();
            }
        });
    }
}

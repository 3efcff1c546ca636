/*
 * Sends two order requests whose params are built entirely by the caller: one calculates a
 * distance and one changes an order's state. Each call uses its own HttpClient. Neither shows
 * progress or overrides failure handling. On an OK response, both show the server's errorDec text
 * as a toast and then call the matching view callback.
 */
package com.xys.groupsoc.presenter.paidplay.impl;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.CalculateDistanceParam;
import com.xys.groupsoc.http.parm.OrderStateChangeParam;
import com.xys.groupsoc.presenter.paidplay.IChangeOrderStatePresenter;
import com.xys.groupsoc.ui.view.paidplay.IChangeOrderStateView;

public class ChangeOrderStatePresenterImpl implements IChangeOrderStatePresenter {

    private IChangeOrderStateView iChangeOrderStateView;

    public ChangeOrderStatePresenterImpl(IChangeOrderStateView iChangeOrderStateView) {
        this.iChangeOrderStateView = iChangeOrderStateView;
    }

    @Override
    public void calculateDistance(CalculateDistanceParam param) {

        // No fields are set on the param here, so the caller must fill it in, request code
        // included, before calling.
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                iChangeOrderStateView.showToast(response.errorDec);
                // The request's order id is passed back with the result so the view can match the
                // distance to its order.
                iChangeOrderStateView.onCalculateDistanceSuccess(data, param.orderId);
            }
        });
    }

    @Override
    public void changeOrderState(OrderStateChangeParam param) {
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                // The toast text comes from the server response rather than a fixed string, so its
                // wording depends on the server.
                iChangeOrderStateView.showToast(response.errorDec);
                iChangeOrderStateView.onChangeOrderStateSuccess();
            }
        });
    }
}

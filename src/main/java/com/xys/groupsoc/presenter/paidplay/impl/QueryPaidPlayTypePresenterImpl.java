/*
 * Fetches the paid-play type list for a given service type and passes it straight to the type
 * view. Only the success callback is overridden.
 */
package com.xys.groupsoc.presenter.paidplay.impl;

import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.PaidplayType;
import com.xys.groupsoc.http.parm.PaidPlayTypeParam;
import com.xys.groupsoc.presenter.paidplay.IQueryPaidPlayTypePresenter;
import com.xys.groupsoc.ui.view.paidplay.IPaidPlayTypeView;

import java.util.List;

public class QueryPaidPlayTypePresenterImpl implements IQueryPaidPlayTypePresenter {
    private IPaidPlayTypeView iPaidPlayTypeView;

    public QueryPaidPlayTypePresenterImpl(IPaidPlayTypeView iPaidPlayTypeView) {
        this.iPaidPlayTypeView = iPaidPlayTypeView;
    }

    @Override
    public void queryPaidPlayTypeList(String serviceType) {
        PaidPlayTypeParam param = new PaidPlayTypeParam();
        // The service type is sent as given, with no check for null or empty.
        param.serviceType = serviceType;
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<List<PaidplayType>>() {
            @Override
            public void processResponseOkData() {
                List<PaidplayType> playTypeResults = getEntity(new TypeToken<List<PaidplayType>>() {
                });
                // The entity is passed on without a null or empty check, so the view may receive
                // null.
                iPaidPlayTypeView.onLoadPlayTypeSuccess(playTypeResults);
            }
        });
    }
}

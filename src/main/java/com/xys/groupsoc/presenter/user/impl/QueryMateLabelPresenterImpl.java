/*
 * Fetches label data for the signed-in user's label screens. queryRune asks for a mate-label list
 * filtered by the user's sex and, if present, membership grade. queryAllLabel asks for every label
 * grouped in a keyed map, optionally limited to home labels. Both post asynchronously and pass
 * parsed results to the view only when it is non-null. Failures go to the base ResponseHandler, so
 * this class adds no handling of its own.
 */
package com.xys.groupsoc.presenter.user.impl;

import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.QueryAllLabelParam;
import com.xys.groupsoc.http.parm.QueryMateLabelParam;
import com.xys.groupsoc.ui.view.user.IQueryMateLabelView;
import com.xys.groupsoc.util.UserUtil;

import java.util.List;
import java.util.Map;

public class QueryMateLabelPresenterImpl {

    private IQueryMateLabelView iIQueryMateLabelView;

    public QueryMateLabelPresenterImpl(IQueryMateLabelView iIQueryMateLabelView) {
        this.iIQueryMateLabelView = iIQueryMateLabelView;
    }

    public void queryRune() {
        QueryMateLabelParam param = new QueryMateLabelParam();
        param.sex = UserUtil.getUser().getSex();

        // gradeId is set only when the user has a membership with a non-null grade; otherwise the
        // param keeps its default.
        if(UserUtil.getUser().getMembership()!=null && UserUtil.getUser().getMembership().getGradeId()!=null){
            param.gradeId =  UserUtil.getUser().getMembership().getGradeId();
        }
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<List<Label>>() {

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
            }

            @Override
            public void processResponseOkData() {
                // 成功，得到包含标签列表的实体对象
                if (iIQueryMateLabelView != null) {
                    // The response is parsed only when a view exists to receive it.
                    List<Label> obj = getEntity(new TypeToken<List<Label>>() {
                    });
                    iIQueryMateLabelView.querySuccess(obj);
                }
            }
        });
    }


    public void queryAllLabel(boolean isHomeMate) {


        QueryAllLabelParam param = new QueryAllLabelParam();
        param.sex = UserUtil.getUser().getSex();

        // Passing false leaves isHomeMateLabel at its default, so the full label set is requested.
        if (isHomeMate) {
            param.isHomeMateLabel = 1; // 主页标签
        }

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<Map<String, List<Label>>>() {

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
            }

            @Override
            public void processResponseOkData() {
                // 成功，得到包含所有标签的实体对象
                if (iIQueryMateLabelView != null) {
                    // Keys group the label lists; the map goes to the view as parsed.
                    Map<String, List<Label>> obj = getEntity(new TypeToken<Map<String, List<Label>>>() {
                    });
                    iIQueryMateLabelView.queryAllMateSuccess(obj);
                }
            }
        });
    }
}

/*
 * Loads the circle list with an empty request and shows progress while it runs. It passes the
 * parsed list to the view and then stores the same list through CacheUtil.
 */
package com.xys.groupsoc.presenter.intcircle;

import com.xys.groupsoc.bean.IntCircle;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.ui.view.intcircle.IIntCircleListView;
import com.xys.groupsoc.util.CacheUtil;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 圈子列表的presenter
 */
public class IntCirclePresent {

    private static final String TAG = IntCirclePresent.class.getSimpleName();

    private IIntCircleListView iIntCircleListView;

    public IntCirclePresent() {

    }

    public IntCirclePresent(IIntCircleListView iIntCircleListView) {
        this.iIntCircleListView = iIntCircleListView;
    }

    /**
     * 加载圈子列表，并缓存结果
     */
    public void loadIntCircleList() {
        EmptyParam param = new EmptyParam("CODE0177");
        HttpClient client = new HttpClient();
        client.sendPost(param, new ResponseHandler<List<IntCircle>>() {
            @Override
            public void onStart() {
                // Each override calls super first, so ResponseHandler's own start and complete
                // handling runs before the view is updated.
                super.onStart();
                iIntCircleListView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iIntCircleListView.hideProgress();
            }

            @Override
            public void processResponseOkData() {
                List<IntCircle> intCircles = getEntity(new TypeToken<List<IntCircle>>() {});
                // The view is updated before the list is cached, and a null result from getEntity
                // is passed to both unchanged.
                iIntCircleListView.onSuccess(intCircles);
                CacheUtil.putIntCircleList(intCircles);
            }
        });
    }
}

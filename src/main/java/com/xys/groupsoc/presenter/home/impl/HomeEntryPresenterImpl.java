/*
 * Requests the home entry list with an empty parameter that carries only a request code, and
 * passes the parsed list to the view given at construction. Only the success path is overridden,
 * so start, complete and failure follow ResponseHandler's own behaviour.
 */
package com.xys.groupsoc.presenter.home.impl;

import com.xys.groupsoc.bean.HomeInfoEntry;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.presenter.home.IHomeEntryPresenter;
import com.xys.groupsoc.ui.view.home.IHomeEntryView;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 加载首页入口数据接口实现类
 */
public class HomeEntryPresenterImpl implements IHomeEntryPresenter {

    private IHomeEntryView iHomeEntryView;

    public HomeEntryPresenterImpl(IHomeEntryView iHomeEntryView) {
        this.iHomeEntryView = iHomeEntryView;
    }

    @Override
    public void loadEntryData() {
        EmptyParam parm = new EmptyParam("CODE0059");
        HttpClient client = new HttpClient();
        client.sendPost(parm, new ResponseHandler<List<HomeInfoEntry>>() {
            @Override
            public void processResponseOkData() {
                // The anonymous TypeToken subclass keeps the generic List element type for
                // parsing.
                List<HomeInfoEntry> entries = getEntity(new TypeToken<List<HomeInfoEntry>>() {});
                iHomeEntryView.loadEntrySuccess(entries);
            }
        });
    }
}

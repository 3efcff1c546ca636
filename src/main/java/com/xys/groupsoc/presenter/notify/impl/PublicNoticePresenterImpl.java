/*
 * Fetches the public notice list from the server with a parameterless request and stores any
 * non-null result in the cache. Nothing is handed back to a caller or view, so the notices are
 * only available from the cache once the asynchronous response has arrived.
 */
package com.xys.groupsoc.presenter.notify.impl;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.PublicNotice;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.presenter.notify.IPublicNoticePresenter;
import com.xys.groupsoc.util.CacheUtil;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 公告
 * */
public class PublicNoticePresenterImpl implements IPublicNoticePresenter {
  
    @Override
    public void getPublicNoticeList() {
        EmptyParam emptyParam = new EmptyParam("CODE0118");
  
        HttpClient client = new HttpClient();
        client.sendPost(emptyParam, new ResponseHandler<List<PublicNotice>>() {
            @Override
            public void processResponseOkData() {
                List<PublicNotice> result = getEntity(new TypeToken<List<PublicNotice>>() {
                });
  
                // A null entity skips the save, so whatever list was cached before stays as it
                // was.
                if (result != null) {
                    //缓存起来
                    CacheUtil.savePublicNoticeList(result);
                }
            }
        });
    }
}

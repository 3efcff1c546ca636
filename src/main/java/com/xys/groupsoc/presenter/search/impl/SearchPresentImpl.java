/*
 * Sends a text search as a POST and passes the parsed result list to the view, with progress shown
 * during the request. Calls that come too quickly after the previous one are dropped before any
 * request is built.
 */
package com.xys.groupsoc.presenter.search.impl;

import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.SearchContentResult;
import com.xys.groupsoc.http.parm.SearchParam;
import com.xys.groupsoc.presenter.search.ISearchPresent;
import com.xys.groupsoc.ui.view.other.ISearchView;
import com.xys.groupsoc.util.ClickUtils;

import java.util.List;

public class SearchPresentImpl implements ISearchPresent {

    private ISearchView iSearchView ;

    public SearchPresentImpl(ISearchView iSearchView)
    {
        this.iSearchView = iSearchView ;
    }

    @Override
    public void search(String msg) {
        // A call that ClickUtils treats as too fast returns with no request and no view callback,
        // so that query is dropped rather than queued.
        if (ClickUtils.isFastClick()) {
            return ;
        }
        SearchParam parm = new SearchParam() ;
        parm.text = msg ;
        new HttpClient().sendPost(parm, new ResponseHandler<List<SearchContentResult>>(){
            @Override
            public void processResponseOkData() {
                List<SearchContentResult> searchContentResultList = getEntity(new TypeToken<List<SearchContentResult>>() {});
                // The parsed list goes to searchSuccess with no null check. There is no onFailure
                // override, so failures get only ResponseHandler's default handling.
                iSearchView.searchSuccess(searchContentResultList);
            }

            @Override
            public void onStart() {
                super.onStart();
                iSearchView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iSearchView.hideProgress();
            }
        }) ;
    }
}

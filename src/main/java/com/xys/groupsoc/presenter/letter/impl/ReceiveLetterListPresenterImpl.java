/*
 * Pages through the letter list for one mailbox direction and keeps the accumulated results in
 * mLetterResultList, which goes to the view after every successful response. mPageIndex counts the
 * pages that returned data, so the next load-more asks for the following page. The class also
 * marks a single letter read and marks all letters read; the mark-all call reports progress,
 * failure and success to the view.
 */
package com.xys.groupsoc.presenter.letter.impl;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.LetterResult;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.http.parm.IdParam;
import com.xys.groupsoc.http.parm.SuperLikeOrLetterListParam;
import com.xys.groupsoc.presenter.letter.IReceiveLetterListPresenter;
import com.xys.groupsoc.ui.view.letter.IReceivedLetterView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载信件列表
 */
public class ReceiveLetterListPresenterImpl implements IReceiveLetterListPresenter {

    private IReceivedLetterView letterView;
    /**
     * Index of the next page to request for load-more, advanced only when a page comes back
     * non-empty.
     */
    private int mPageIndex = 0;
    /**
     * The same list instance for the life of the presenter; it is filled in place and never
     * replaced.
     */
    private List<LetterResult> mLetterResultList = new ArrayList<>();

    public ReceiveLetterListPresenterImpl(){

    }

    public ReceiveLetterListPresenterImpl(IReceivedLetterView letterView){
        this.letterView = letterView;
    }

    @Override
    public void loadList(boolean isLoadMore, LetterResult.LetterType receivedType) {
        SuperLikeOrLetterListParam param = new SuperLikeOrLetterListParam("CODE0055");
        // A fresh load requests page 0; the index is reset and the list is replaced in
        // processResponseOkData.
        param.pageIndex = isLoadMore ? mPageIndex : 0;
        // Example: a fresh load returns 15 letters and mPageIndex becomes 1, so the next load-more
        // sends pageIndex 1. If that page is empty, the index stays at 1 and the no-more-data
        // toast is shown.
        param.pageSize = 15;
        param.direction = receivedType.value;
        HttpClient client = new HttpClient();
        client.sendPost(param, new ResponseHandler<List<LetterResult>>() {

            @Override
            public void onStart() {
                letterView.showProgress();
            }

            @Override
            public void onComplete() {
                letterView.hideProgress();

            }

            @Override
            public void onFailure(String errorMsg) {
                letterView.showToast(errorMsg);
            }

            @Override
            public void processResponseOkData() {
                List<LetterResult> letterResults = getEntity(new TypeToken<List<LetterResult>>() {});
                // A null parse result leaves both the index and the list untouched, but the view
                // is still called with the current list.
                if (letterResults != null) {
                    if (!isLoadMore) {
                        mPageIndex = 0;
                    }
                    // An empty page does not advance the index, so repeated load-more keeps asking
                    // for the same page.
                    if (letterResults.size() > 0) {
                        mPageIndex ++;
                    } else {
                        letterView.showToast("没有更多数据了");
                    }
                    if (isLoadMore) {
                        mLetterResultList.addAll(letterResults);
                    } else {
                        // The list object is kept: the fragment's adapter holds it.
                        mLetterResultList.clear();
                        mLetterResultList.addAll(letterResults);
                    }
                 }
                letterView.loadReceivedLetterListSuccess(mLetterResultList);
            }
        });
    }

    @Override
    public void makeReceiveLetterReadById(String letterId) {
        IdParam idParam = new IdParam("CODE0057");
        idParam.id = letterId;
        HttpClient client = new HttpClient();
        // No response handler is passed, so nothing here reacts to the result of marking the
        // letter read.
        client.sendPost(idParam, null);
    }

    @Override
    public void updateAllReadStateByUserId() {
        HttpClient client = new HttpClient();
        EmptyParam param = new EmptyParam("CODE0054");
        client.sendPost(param, new ResponseHandler() {
            @Override
            public void onStart() {
                letterView.showProgress();
            }

            @Override
            public void onComplete() {
                letterView.hideProgress();
            }

            @Override
            public void onFailure(String errorMsg) {
                letterView.showToast(errorMsg);
            }

            @Override
            public void processResponseOkData() {
                letterView.makeAllReadSuccess();
            }
        });
    }
}

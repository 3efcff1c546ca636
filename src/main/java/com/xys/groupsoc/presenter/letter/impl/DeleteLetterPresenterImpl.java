/*
 * Sends a delete request carrying the letter id and reports to the view. Progress is shown while
 * the request runs, and on success a toast is shown and deleteSuccess is called.
 */
package com.xys.groupsoc.presenter.letter.impl;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.IdParam;
import com.xys.groupsoc.presenter.letter.IDeleteLetterPresenter;
import com.xys.groupsoc.ui.view.letter.IDeleteLetterView;

/**
 * 删除信件
 */
public class DeleteLetterPresenterImpl implements IDeleteLetterPresenter {

    private IDeleteLetterView iDeleteLetterView;

    public DeleteLetterPresenterImpl(IDeleteLetterView iDeleteLetterView) {
        this.iDeleteLetterView = iDeleteLetterView;
    }

    @Override
    public void deleteLetter(String letterId) {
        IdParam param = new IdParam("CODE0112");
        // The id is set on the param after construction, while the request code goes in through
        // the constructor.
        param.id = letterId;
        HttpClient client = new HttpClient();
        client.sendPost(param, new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                iDeleteLetterView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iDeleteLetterView.hideProgress();
            }

            @Override
            public void processResponseOkData() {
                // 提示删除成功
                iDeleteLetterView.showToast("删除成功");
                // Failure is not overridden here, so neither the toast nor deleteSuccess runs
                // unless the response is OK.
                iDeleteLetterView.deleteSuccess();
            }
        });
    }
}

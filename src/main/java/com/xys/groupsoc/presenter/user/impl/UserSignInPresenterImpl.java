/*
 * Sends a sign-in request with no parameters and reports success or failure to the view, caching
 * the sign-in date on success.
 */
package com.xys.groupsoc.presenter.user.impl;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.presenter.user.IUserSignInPresenter;
import com.xys.groupsoc.ui.view.user.IUserSignInView;
import com.xys.groupsoc.util.CacheUtil;

public class UserSignInPresenterImpl implements IUserSignInPresenter {
    private IUserSignInView iUserSignInView;

    public UserSignInPresenterImpl(IUserSignInView iUserSignInView) {
        this.iUserSignInView = iUserSignInView;
    }

    @Override
    public void signIn() {
        EmptyParam param = new EmptyParam("CODE0129");
        new HttpClient().sendPost(param, new ResponseHandler() {

            // On success the server's errorDec text is shown as the success message, and the
            // cached date is written only after the view has been notified.
            @Override
            public void processResponseOkData() {
                iUserSignInView.signInSuccess(response.errorDec);
                //保存当前签到成功的时间
                CacheUtil.saveCurSignInSuccessDate();
            }

            @Override
            public void onFailure(String errorMsg) {
                // The base handler's failure handling runs first, then the view shows the error
                // with a sign-in-failed prefix.
                super.onFailure(errorMsg);
                iUserSignInView.showToast("签到失败："+errorMsg);
            }
        });
    }
}

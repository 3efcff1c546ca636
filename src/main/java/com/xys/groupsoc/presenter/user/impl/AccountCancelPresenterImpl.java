/*
 * Cancels the signed-in user's account. It first checks locally that a user is logged in, then
 * posts a request that carries only a request code. On a successful response it clears the local
 * login and tells the view. When no user is logged in, it shows a toast and sends nothing.
 */
package com.xys.groupsoc.presenter.user.impl;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.presenter.user.IAccountCancelPresenter;
import com.xys.groupsoc.ui.view.user.IAccountCancelView;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UserUtil;

/**注销账号-功能实现 */
public class AccountCancelPresenterImpl implements IAccountCancelPresenter {

    private IAccountCancelView iAccountCancelView;

    public AccountCancelPresenterImpl(IAccountCancelView iAccountCancelView) {
        this.iAccountCancelView = iAccountCancelView;
    }

    @Override
    public void accountCancel() {
        if (!UserUtil.isLoginEd()) {
            ToastUtil.showToast("登陆后才能注销账号哦");
            return;
        }
        EmptyParam param = new EmptyParam("CODE0100");
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                ToastUtil.showToast("注销成功");
                // Local logout runs before the view callback, so the view already sees the user as
                // logged out when it reacts.
                UserUtil.loginOut();
                iAccountCancelView.onAccountCancelSuccess();
            }
        });
    }

}

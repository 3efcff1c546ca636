/*
 * Binds a third-party account to the current user by posting its type, id and name. On success it
 * copies the id and name into the locally stored user's Weixin fields and notifies the view. On
 * failure it passes the error to the view.
 */
package com.xys.groupsoc.presenter.user.impl;

import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.BindThirdPlatformParam;
import com.xys.groupsoc.ui.view.user.IBindThirdPlatformView;
import com.xys.groupsoc.util.UserUtil;

public class BindThirdPlatformPresenter {

    private IBindThirdPlatformView iBindThirdPlatformView;


    public BindThirdPlatformPresenter(IBindThirdPlatformView iBindThirdPlatformView) {
        this.iBindThirdPlatformView = iBindThirdPlatformView;
    }

    public void bind(int type, final String id, final String userName) {

        BindThirdPlatformParam param = new BindThirdPlatformParam();
        param.type = type;
        param.userName = userName;
        param.id = id;

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                // The local user is updated only inside this check, so nothing is saved when no
                // view is attached.
                if (null != iBindThirdPlatformView) {
                    User user = UserUtil.getUser();
                    user.setWeixinName(userName);
                    user.setWeixinid(id);
                    UserUtil.saveUserToLocal(user);
                    iBindThirdPlatformView.bindSuccess();
                }
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                iBindThirdPlatformView.bindFail(error);
            }
        });
    }
}

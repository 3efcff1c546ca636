/*
 * Loads the image list shown on a user's album page. It asks the view for the user whose album is
 * shown, falling back to the signed-in user, and posts one list request. The parsed Resource list
 * goes straight to the view, and progress and errors are shown through the view's own methods.
 */
package com.xys.groupsoc.presenter.user.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.Resource;
import com.xys.groupsoc.http.parm.ListParam;
import com.xys.groupsoc.ui.view.user.IUserHomeImageView;
import com.xys.groupsoc.util.UserUtil;

import java.util.List;

public class UserAlbumImpl {
    private Context context;
    private IUserHomeImageView iUserHomePageView;

    public UserAlbumImpl(IUserHomeImageView iUserHomePageView) {
        this.iUserHomePageView = iUserHomePageView;
    }

    public void getImageLIst() {
        ListParam param = new ListParam("CODE0196");
        param.userId = iUserHomePageView.getOtherUserid();
        // A null or empty id from the view means the album being shown is the signed-in user's
        // own.
        if(TextUtils.isEmpty(param.userId)){
            param.userId =  UserUtil.getUser().getId();
        }

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<List<Resource>>(){
            @Override
            public void onStart() {
                iUserHomePageView.showProgress();
            }

            @Override
            public void onComplete() {
                iUserHomePageView.hideProgress();
            }

            @Override
            public void onFailure(String error) {
                iUserHomePageView.showToast(error);
            }

            @Override
            public void processResponseOkData() {
                // The list is handed to the view unfiltered, in the order the server returned it.
                List<Resource> obj = getEntity(new TypeToken<List<Resource>>() {
                });
                iUserHomePageView.loadUserImageListSuccess(obj);

            }
        });
    }
}

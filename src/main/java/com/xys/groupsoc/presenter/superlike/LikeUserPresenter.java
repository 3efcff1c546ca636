/*
 * Posts a like action for another user's id with the given isLike value, then passes the User
 * parsed from the response to the view. Failures are shown as a toast directly rather than through
 * the view.
 */
package com.xys.groupsoc.presenter.superlike;

import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.UserLikeParam;
import com.xys.groupsoc.ui.activity.follow.ILikeUserVIew;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ToastUtil;

public class LikeUserPresenter {

    private static final Class<LikeUserPresenter> TAG = LikeUserPresenter.class;
    private ILikeUserVIew iLikeUserVIew ;

    public LikeUserPresenter(ILikeUserVIew iLikeUserVIew)
    {
        this.iLikeUserVIew = iLikeUserVIew ;
    }

    public void likeUser(int otherId , int isLike){
        UserLikeParam parm = new UserLikeParam() ;
        parm.otherUserId = otherId ;
        parm.isLike = isLike ;
        new HttpClient().sendPost(parm, new ResponseHandler<User>(){
            @Override
            public void processResponseOkData() {
                // Logs the raw response data at error level, tagged with this class, before
                // parsing it.
                LogUtil.e(TAG , "likeUser:" + data);

                User userResult = getEntity(new TypeToken<User>() {
                });
                // likeResult receives the parsed User with no null check.
                iLikeUserVIew.likeResult(userResult);
            }

            @Override
            public void onFailure(String errorText) {
                super.onFailure(errorText);
                // The toast goes through ToastUtil, so the view gets no callback when the request
                // fails.
                ToastUtil.showToast("操作失败：" + errorText);

            }

            // Only the base behaviour runs here; this presenter shows no progress at any point.
            @Override
            public void onComplete() {
                super.onComplete();

            }
        }) ;
    }
}

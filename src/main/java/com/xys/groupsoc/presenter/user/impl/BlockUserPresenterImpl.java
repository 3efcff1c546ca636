/*
 * Blocks another user by posting the target's id together with the current user's id. Progress is
 * shown while the request runs, and success is reported to the view with a toast.
 */
package com.xys.groupsoc.presenter.user.impl;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.BlockUserParam;
import com.xys.groupsoc.presenter.user.IBlockUserPresenter;
import com.xys.groupsoc.ui.view.user.IBlockUserView;
import com.xys.groupsoc.util.UserUtil;

/**用户拉黑-功能实现 */
public class BlockUserPresenterImpl implements IBlockUserPresenter {

    private IBlockUserView iBlockUserView;

    public BlockUserPresenterImpl(IBlockUserView iBlockUserView) {
        this.iBlockUserView = iBlockUserView;
    }


    @Override
    public void blockUser(String blockUserId) {
        BlockUserParam param = new BlockUserParam();
        param.blockUserId = blockUserId;
        // The blocker's id comes from the locally cached user rather than from the caller, so a
        // logged-in user is expected here.
        param.userId = UserUtil.getUser().getId();
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                iBlockUserView.blockSuccess();
                iBlockUserView.showToast("拉黑成功");
            }

            @Override
            public void onStart() {
                // The base start and complete hooks run before the view's own progress calls.
                super.onStart();
                iBlockUserView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iBlockUserView.hideProgress();
            }

        });
    }
}

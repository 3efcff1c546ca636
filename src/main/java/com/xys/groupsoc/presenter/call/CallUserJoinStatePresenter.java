/*
 * Reports the current user's video-call host status to an ICallUserJoinStateView.
 * changeCallUserState posts the flipped online state with the view's progress indicator around it,
 * and returns the new state on success. judgeIsJoinedCall posts an empty request under code
 * CODE0148 and reports whether the response parsed to a CallUserResult.
 */
package com.xys.groupsoc.presenter.call;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.CallUserResult;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.http.parm.UpdateCallUserOnLineStateParam;
import com.xys.groupsoc.ui.view.call.ICallUserJoinStateView;

import com.google.gson.reflect.TypeToken;

public class CallUserJoinStatePresenter {

    private ICallUserJoinStateView iCallUserJoinStateView;

    public CallUserJoinStatePresenter(ICallUserJoinStateView iCallUserJoinStateView) {
        this.iCallUserJoinStateView = iCallUserJoinStateView;
    }

    //更改主播视频通话申请上线/下线
    public void changeCallUserState(int state) {

        // Flips the given state: 1 becomes 0, and every other value, including 0, becomes 1. It is
        // final so the callback can report it.
        final int changeState = state == 1 ? 0 : 1;
        UpdateCallUserOnLineStateParam param = new UpdateCallUserOnLineStateParam();
        param.state = changeState;

        HttpClient client = new HttpClient();
        client.sendPost(param, new ResponseHandler<CallUserResult>() {

            @Override
            public void onStart() {
                super.onStart();
                iCallUserJoinStateView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iCallUserJoinStateView.hideProgress();
            }

            @Override
            public void processResponseOkData() {
                // Only the locally flipped value is passed back; the response body is never read.
                iCallUserJoinStateView.changeCallUserStateSuccess(changeState);
            }
        });
    }

    //判断是否已经加入视频群聊
    public void judgeIsJoinedCall() {
        EmptyParam param = new EmptyParam("CODE0148");
        HttpClient client = new HttpClient();
        client.sendPost(param, new ResponseHandler<CallUserResult>() {

            @Override
            public void processResponseOkData() {
                // Joined status comes only from whether the response parses to a non-null entity;
                // its fields are not inspected.
                boolean isJoined = getEntity(new TypeToken<CallUserResult>() {
                }) == null ? false : true;
                iCallUserJoinStateView.queryCallUserJoinStateSuccess(isJoined);
            }
        });
    }
}

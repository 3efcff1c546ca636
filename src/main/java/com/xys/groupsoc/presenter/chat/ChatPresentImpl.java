/*
 * Carries out chat-opening actions for an IChatView. openChatFree posts the user id under code
 * CODE0206 without handling the response and records the id locally straight away.
 * queryUserTodayChatCount posts the user's id under CODE0205 with the view's progress indicator
 * around it, and passes a parsed UserChatChanceResult back together with the original User.
 */
package com.xys.groupsoc.presenter.chat;

import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.UserChatChanceResult;
import com.xys.groupsoc.http.parm.IdParam;
import com.xys.groupsoc.ui.view.chat.IChatView;
import com.xys.groupsoc.util.MembershipUtil;

import com.google.gson.reflect.TypeToken;

public class ChatPresentImpl implements IChatPresent {

    private IChatView iChatView;

    public ChatPresentImpl(IChatView iChatView) {
        this.iChatView = iChatView;
    }

    @Override
    public void openChatFree(String userId) {
        IdParam param = new IdParam("CODE0206");
        param.id = userId;
        HttpClient client = new HttpClient();
        // No response handler is given, so whether the request succeeds is never observed, and the
        // local record is written either way.
        client.sendPost(param, null);
        //本地缓存用户id,表示已经获得了免费开聊的机会
        MembershipUtil.getInstance().saveOpenChatUser(userId);
    }


    @Override
    public void queryUserTodayChatCount(final User user) {
        IdParam param = new IdParam("CODE0205");
        // The User must be non-null, since its id is read before anything is sent.
        param.id = user.getId();
        HttpClient client = new HttpClient();
        client.sendPost(param, new ResponseHandler<UserChatChanceResult>() {

            @Override
            public void onStart() {
                iChatView.showProgress();
            }

            @Override
            public void onComplete() {
                iChatView.hideProgress();
            }

            @Override
            public void onFailure(String msg) {
                iChatView.showToast(msg);
            }


            @Override
            public void processResponseOkData() {
                UserChatChanceResult result = getEntity(new TypeToken<UserChatChanceResult>() {
                });
                // A null parse result triggers no result callback; the view only sees the progress
                // indicator hidden.
                if (result != null) {
                    iChatView.onQueryUserTodayChatCountResult(result, user);
                }
            }
        });
    }

}

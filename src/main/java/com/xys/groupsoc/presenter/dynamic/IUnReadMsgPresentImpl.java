package com.xys.groupsoc.presenter.dynamic;

import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.bean.UnReadMessageEvent;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.UnReadMsgCountResult;
import com.xys.groupsoc.http.entity.UnReadMsgListResult;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.http.parm.QueryUnReadMsgListParam;
import com.xys.groupsoc.ui.view.notifymsg.IDynamicNotifyView;
import com.xys.groupsoc.util.UserUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The current user's unread counts (CODE0097), kept here and posted as UnReadMessageEvent when
 * they change, and the comment (CODE0067) and like (CODE0068) notices of the user's posts, each
 * with its read_state. The server marks the notices read when it lists them.
 */
public class IUnReadMsgPresentImpl {

    private static IUnReadMsgPresentImpl instance;

    private UnReadMsgCountResult mReadMsgResult = new UnReadMsgCountResult();

    public static synchronized IUnReadMsgPresentImpl getInstance() {
        if (instance == null) {
            instance = new IUnReadMsgPresentImpl();
        }
        return instance;
    }

    /**
     * The last counts; never null (all zero before the first load).
     */
    public UnReadMsgCountResult getmReadMsgResult() {
        return mReadMsgResult;
    }

    /**
     * Asks the server for the counts (logged in only); the result is posted as UnReadMessageEvent.
     */
    public void loadUnReadMsgCountData() {
        if (!UserUtil.isLoginEd()) {
            return;
        }
        new HttpClient().sendPost(new EmptyParam("CODE0097"), new ResponseHandler<UnReadMsgCountResult>() {
            @Override
            public void processResponseOkData() {
                UnReadMsgCountResult result = getEntity(new TypeToken<UnReadMsgCountResult>() {
                });
                if (result != null) {
                    mReadMsgResult = result;
                    EventBus.getDefault().post(new UnReadMessageEvent(result));
                }
            }
        });
    }

    /**
     * The comment and like notices count as read once their screen is opened.
     */
    public void makeStateRead() {
        mReadMsgResult.unReadCommentCount = 0;
        mReadMsgResult.unReadDynamicsLikeCount = 0;
        EventBus.getDefault().post(new UnReadMessageEvent(mReadMsgResult));
    }

    /**
     * One page of the comment or like notices of the current user's posts, newest first.
     */
    public void loadUnReadMsgList(final UnReadMsgListResult.MsgType msgType, final int pageIndex, int pageSize, final IDynamicNotifyView view) {
        QueryUnReadMsgListParam param = new QueryUnReadMsgListParam(msgType == UnReadMsgListResult.MsgType.DynamicLike ? "CODE0068" : "CODE0067");
        param.pageIndex = pageIndex;
        param.pageSize = pageSize;
        new HttpClient().sendPost(param, new ResponseHandler<List<UnReadMsgListResult>>() {
            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onComplete() {
                view.hideProgress();
            }

            @Override
            public void onFailure(String msg) {
                view.showToast(msg);
            }

            @Override
            public void processResponseOkData() {
                List<UnReadMsgListResult> list = getEntity(new TypeToken<List<UnReadMsgListResult>>() {
                });
                if (list == null) {
                    return;
                }
                if (pageIndex == 0) {
                    if (msgType == UnReadMsgListResult.MsgType.DynamicLike) {
                        mReadMsgResult.unReadDynamicsLikeCount = 0;
                    } else {
                        mReadMsgResult.unReadCommentCount = 0;
                    }
                    EventBus.getDefault().post(new UnReadMessageEvent(mReadMsgResult));
                }
                view.loadUnReadMsgListSuccess(list, msgType);
            }
        });
    }
}

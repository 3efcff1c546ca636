/*
 * loadList pages through super-like entries of one type, 15 per page. It grows the kept list on
 * load-more, replaces it on a fresh load, and always sends the whole list to the view.
 * loadReceiveHomeUnreadList fetches at most five received entries from page 0 and leaves the
 * cursor and list alone. A fresh received load that returns entries also fires mark-all-read. The
 * two mark-read methods post without a response handler.
 */
package com.xys.groupsoc.presenter.superlike.impl;

import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.SuperLikeResult;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.http.parm.IdParam;
import com.xys.groupsoc.http.parm.SuperLikeOrLetterListParam;
import com.xys.groupsoc.presenter.superlike.IReceivedSuperLikePresenter;
import com.xys.groupsoc.ui.view.superlike.IReceivedSuperLikeView;
import com.xys.groupsoc.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one paging cursor and one accumulated list, used by loadList.
 */
public class ReceivedSuperLikePresenterImpl implements IReceivedSuperLikePresenter {

    private IReceivedSuperLikeView iReceivedSuperLikeView ;

    /**
     * Next page to request on load-more; it goes up by one per non-empty page. Example: a fresh
     * load returning 15 items sets it to 1, so the next load-more asks for page 1; if that page is
     * empty it stays 1.
     */
    private int mPageIndex = 0 ;

    /**
     * On a fresh load this becomes the response's own list object, and later load-more pages are
     * appended to that object.
     */
    private List<SuperLikeResult> mLetterResultList = new ArrayList<>() ;

    public ReceivedSuperLikePresenterImpl(IReceivedSuperLikeView iReceivedSuperLikeView)
    {
        this.iReceivedSuperLikeView = iReceivedSuperLikeView ;
    }

    /**
     * Leaves the view null, so only the two mark-read methods, which never use the view, can run
     * on such an instance; loadList uses it that way.
     */
    public ReceivedSuperLikePresenterImpl(){}


    @Override
    public void loadList(boolean isLoadMore , SuperLikeResult.SuperLikeType superLikeType) {
        SuperLikeOrLetterListParam param = new SuperLikeOrLetterListParam("CODE0053");
        // A fresh load requests page 0; the cursor is reset in processResponseOkData. Load-more
        // keeps the cursor from the last non-empty page.
        param.pageIndex = isLoadMore ? mPageIndex : 0 ;
        param.pageSize = 15 ;
        param.direction = superLikeType.value ;
        new HttpClient().sendPost(param, new ResponseHandler<List<SuperLikeResult>>() {
            @Override
            public void processResponseOkData() {
                List<SuperLikeResult> superLikeResultList = getEntity(new TypeToken<List<SuperLikeResult>>() {});
                // A null result leaves the cursor and list as they were, but the view is still
                // sent the existing list below.
                if (superLikeResultList != null)
                {
                    // The cursor resets only once a response arrives, so a failed fresh load keeps
                    // the old cursor. Example: cursor 3, then a fresh load of 15 items gives 0 and
                    // then 1.
                    if (!isLoadMore) {
                        mPageIndex = 0;
                    }
                    if (superLikeResultList.size() > 0)
                    {
                        ++mPageIndex ;
                    }else {
                        iReceivedSuperLikeView.showToast("没有更多数据了");
                    }
                    if (isLoadMore) {
                        mLetterResultList.addAll(superLikeResultList) ;
                    }else{
                        // For the received type, a non-empty fresh page then triggers
                        // mark-all-read, so the list shown is the one fetched before that request.
                        mLetterResultList = superLikeResultList;
                        // 进入页面将所有未读消息变为已读状态
                        if (superLikeResultList.size() > 0 && superLikeType == SuperLikeResult.SuperLikeType.received)//需要判断接口返回值不为空
                            new ReceivedSuperLikePresenterImpl().makeAllReadStateByUserId();
                    }
                }
                iReceivedSuperLikeView.loadReceivedSuperLikeListSuccess(mLetterResultList);
            }

            @Override
            public void onStart() {
                iReceivedSuperLikeView.showProgress();
            }

            @Override
            public void onComplete() {
                iReceivedSuperLikeView.hideProgress();
            }

            // Failure only shows the error text; the cursor and list are unchanged.
            @Override
            public void onFailure(String errorText) {
                iReceivedSuperLikeView.showToast(errorText);
            }
        }) ;

    }


    @Override
    public void loadReceiveHomeUnreadList() {
        // Returns with no view callback when nobody is logged in.
        if (!UserUtil.isLoginEd()) return;
        SuperLikeOrLetterListParam param = new SuperLikeOrLetterListParam("CODE0053");
        // Always asks for the first page, independent of the loadList cursor.
        param.pageIndex = 0 ;
        // pageSize 5 and isread 0 limit the request to at most five entries filtered by read
        // state.
        param.pageSize = 5 ;
        param.direction = SuperLikeResult.SuperLikeType.received.value ;
        param.isread = 0 ;
        new HttpClient().sendPost(param, new ResponseHandler<List<SuperLikeResult>>() {
            @Override
            public void processResponseOkData() {
                List<SuperLikeResult> superLikeResultList = getEntity(new TypeToken<List<SuperLikeResult>>() {});
                // Uses the same callback as loadList, unchecked for null and with no progress
                // callbacks, so the view cannot tell the two sources apart.
                iReceivedSuperLikeView.loadReceivedSuperLikeListSuccess(superLikeResultList);
            }
        }) ;
    }

    /**
     * 根据用户标识一键设置所有未读信件为已读
     */
    @Override
    public void makeAllReadStateByUserId() {
        EmptyParam parm = new EmptyParam("CODE0058") ;
        // No response handler is passed, so no outcome of this request reaches the presenter or
        // the view.
        new HttpClient().sendPost(parm, null) ;
    }

    /**
     * 设置单个消息已读
     */
    @Override
    public void makeReceiveSuperLikeReadById(String id) {
        IdParam param = new IdParam("CODE0056") ;
        param.id = id ;
        // As with mark-all-read, this posts with no handler, and its outcome is never reported.
        new HttpClient().sendPost(param, null);
    }
}

/*
 * Loads system notifications page by page into a list shown by the view, and after each successful
 * load marks the unread ones as read on the server. queryNotifyList keeps the page index, the
 * accumulated list and an all-loaded flag across calls. A refresh replaces the list, while
 * load-more appends to it. makeNotifyStateRead reads that same list and collects the items whose
 * state is 0. When the server accepts them, it zeroes the shared unread system-notify count and
 * posts that count on the event bus.
 */
package com.xys.groupsoc.presenter.notify.impl;

import com.xys.groupsoc.bean.UnReadMessageEvent;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.Notify;
import com.xys.groupsoc.http.entity.ReportDealwithResult;
import com.xys.groupsoc.http.entity.UnReadMsgCountResult;
import com.xys.groupsoc.http.parm.MakeReadParam;
import com.xys.groupsoc.http.parm.QueryNotifyListParam;
import com.xys.groupsoc.presenter.dynamic.IUnReadMsgPresentImpl;
import com.xys.groupsoc.presenter.notify.ISysNotifyPresenter;
import com.xys.groupsoc.ui.view.notify.INotifyListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SysNotifyPresenterImpl implements ISysNotifyPresenter {
    private INotifyListView iNotifyListView;

    public SysNotifyPresenterImpl(INotifyListView iNotifyListView) {
        this.iNotifyListView = iNotifyListView;
    }

    /**
     * Index of the page a load-more asks for; it goes up by one for each non-empty page received
     * and drops back to 0 when a refresh response arrives.
     */
    private int mPageIndex = 0;
    private List<Notify> mNotifyList = new ArrayList<Notify>();
    /**
     * Set once a page comes back empty; it blocks further load-more calls until a refresh clears
     * it.
     */
    private boolean mIsLoadAllData = false;

    @Override
    public void makeNotifyStateRead() {
        if ((mNotifyList != null) && (mNotifyList.size() > 0)) {
            List<String> ids = new ArrayList<String>();
            for (Notify msg : mNotifyList) {
                // State 0 is treated as unread, and only those ids are sent to the server.
                if (msg.getState().intValue() == 0) {
                    ids.add(msg.getId());
                }
            }
            //发送已读标记
            if (ids.size() > 0) {
                MakeReadParam unReadParam = new MakeReadParam("CODE0098");
                unReadParam.idList = ids;

                new HttpClient().sendPost(unReadParam, new ResponseHandler<List<ReportDealwithResult>>() {

                    @Override
                    public void processResponseOkData() {
                        // Only the system-notify count is cleared; the other counts in the result
                        // are posted unchanged.
                        UnReadMsgCountResult countResult = IUnReadMsgPresentImpl.getInstance().getmReadMsgResult();
                        countResult.unReadSysNotifyCount = 0;//消除未读消息
                        EventBus.getDefault().post(new UnReadMessageEvent(countResult));
                    }
                });
            }
        }
    }

    @Override
    public void queryNotifyList(boolean isLoadMore) {
        // A refresh clears the all-loaded flag so paging can start over, while a load-more after
        // the last page returns at once without sending a request.
        if (!isLoadMore) {
            mIsLoadAllData = false;
        } else {
            if (mIsLoadAllData) {
                return;
            }
        }
        final boolean finalIsLoadMore = isLoadMore;
        QueryNotifyListParam param = new QueryNotifyListParam();
        // A refresh asks for page 0; the index is reset when its page arrives.
        param.pageIndex = isLoadMore ? mPageIndex : 0;
        param.pageSize = 15;

        HttpClient client = new HttpClient();
        client.sendPost(param, new ResponseHandler<List<Notify>>() {

            @Override
            public void onComplete() {
                iNotifyListView.hideProgress();
                // Runs after the request whatever its outcome and tells the view whether the end
                // of the data has been reached.
                iNotifyListView.onLoadMoreEnd(mIsLoadAllData);
            }

            @Override
            public void onFailure(String errorTip) {
                iNotifyListView.showToast(errorTip);
            }

            @Override
            public void onStart() {
                iNotifyListView.showProgress();
                if (finalIsLoadMore) {
                    iNotifyListView.onLoadMoreStart();
                }
            }

            @Override
            public void processResponseOkData() {
                List<Notify> unReadMsgResults = getEntity(new TypeToken<List<Notify>>() {
                });

                if (unReadMsgResults != null) {
                    if (!finalIsLoadMore) {
                        // Example: after two non-empty loads the index is 2. A refresh requests
                        // page 0, resets the index to 0 here, and a page of 15 items then leaves
                        // it at 1 for the next load-more.
                        mPageIndex = 0;
                    }
                    if (unReadMsgResults.size() > 0) {
                        mPageIndex++;

                    } else {
                        // An empty page means there is no more data, so the flag stops later
                        // load-more calls.
                        iNotifyListView.showToast("没有更多数据了");
                        mIsLoadAllData = true;
                    }
                    if (finalIsLoadMore) {
                        mNotifyList.addAll(unReadMsgResults);
                    } else {
                        // A refresh keeps the returned list object itself, and later load-more
                        // pages are appended to it.
                        mNotifyList = unReadMsgResults;
                    }
                }

                //显示消息
                iNotifyListView.onLoadNotifyListSuccess(mNotifyList);
                // Runs even when the entity is null. Nothing here changes an item's state, so
                // unread items already reported are sent again after each load.
                makeNotifyStateRead();
            }
        });
    }
}

/*
 * Loads pages of video-call hosts for an ICallUserListView and keeps the accumulated list across
 * load-more calls. A fresh load resets the page counter and the end flag, while a load-more is
 * dropped once the end flag is set. Each non-empty page advances the counter and an empty page
 * marks the end. On every OK response the view receives the whole accumulated list.
 */
package com.xys.groupsoc.presenter.call;

import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.CallUserListParam;
import com.xys.groupsoc.ui.view.call.ICallUserListView;
import com.xys.groupsoc.util.UserUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CallUserListPresenter {

    private ICallUserListView iCallUserListView;
    /**
     * Next page to request. It starts at 0, goes back to 0 on a fresh load, and increases by one
     * per non-empty page.
     */
    private int mPageIndex = 0;
    private List<User> mCallUserList = new ArrayList<>();
    /**
     * Set when a page comes back empty. It blocks further load-more requests until the next fresh
     * load clears it.
     */
    private boolean mIsLoadAllData;
    /**
     * Home-recommend mode requests pages of 10 instead of 15 and shows no toast when the list runs
     * out.
     */
    private boolean mIsHomeRecommend = false;

    public CallUserListPresenter(ICallUserListView iCallUserListView) {
        this.iCallUserListView = iCallUserListView;
    }

    public CallUserListPresenter(ICallUserListView iCallUserListView, boolean isHome) {
        this.iCallUserListView = iCallUserListView;
        mIsHomeRecommend = isHome;
    }

    //查询主播视频通话列表
    public void queryCallUserList(final boolean isLoadMore) {

        if (!isLoadMore) {
            mPageIndex = 0;
            mIsLoadAllData = false;
        } else {
            if (mIsLoadAllData)
                return;
        }

        CallUserListParam param = new CallUserListParam();
        param.pageIndex = mPageIndex;
        param.pageSize = 15;
        if (mIsHomeRecommend) {
            param.pageSize = 10;
        }
        // Logged-in users send their sex and an age computed from their birthday as filters;
        // guests send neither.
        if (UserUtil.isLoginEd()) {
            param.sex = UserUtil.getUser().getSex();
            param.age = UserUtil.getUserAge(UserUtil.getUser().getBirthday());
        }
        HttpClient client = new HttpClient();
        client.sendPost(param, new ResponseHandler<List<User>>() {

            @Override
            public void onStart() {
                super.onStart();
                iCallUserListView.showProgress();
                if (isLoadMore) {
                    iCallUserListView.onLoadMoreStart();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iCallUserListView.hideProgress();
                // Reports the end flag on every completion, for fresh loads as well as load-more.
                iCallUserListView.onLoadMoreEnd(mIsLoadAllData);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                iCallUserListView.showToast(msg);
            }

            @Override
            public void processResponseOkData() {
                List<User> recentUserList = getEntity(new TypeToken<List<User>>() {
                });
                if (recentUserList != null) {
                    if (recentUserList.size() > 0) {
                        // For example, pages of 15, 15 and then 0 leave mPageIndex at 2 and set
                        // the end flag, so the next load-more returns at the guard above.
                        mPageIndex++;
                    } else {
                        if (!mIsHomeRecommend)
                            iCallUserListView.showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                        mIsLoadAllData = true;
                    }
                    if (isLoadMore) {
                        mCallUserList.addAll(recentUserList);
                    } else {
                        // A fresh load makes the response list itself the accumulated list, so
                        // later load-more pages are appended to that same object.
                        mCallUserList = recentUserList;
                    }
                }
                iCallUserListView.loadCallUserListSuccess(mCallUserList);
            }
        });
    }
}

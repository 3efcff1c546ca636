package com.xys.groupsoc.presenter.findlove;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.bean.FindLoveFilterConfig;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.FindLoveParm;
import com.xys.groupsoc.http.parm.IdParam;
import com.xys.groupsoc.model.user.MemberModelImpl;
import com.xys.groupsoc.ui.activity.findlove.IFindLoveView;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.CollectionUtils;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LocationUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user lists of the discovery screens (CODE0014, paged) and the actions on a listed user.
 * The view may be null when only the actions are used.
 */
public class FindLovePresentImpl implements IFindLovePresent {

    private static final int mPageSize = 15;

    private IFindLoveView iFindLoveView;
    private int mPageIndex = 0;
    private boolean mIsLoadAllData = false;
    private int mIsCircleRec;
    private List<User> mUserList = new ArrayList<>();

    public FindLovePresentImpl(IFindLoveView iFindLoveView) {
        this.iFindLoveView = iFindLoveView;
    }

    /**
     * FindLoveParm.isCircleRec of the requests; a circle recommendation list starts from today's
     * cards not yet skipped (CacheUtil's circle cache) when there are any.
     */
    public void setIsCircleRec(int isCircleRec) {
        this.mIsCircleRec = isCircleRec;
    }

    /**
     * Loads the first page (isLoadMore false) or the next one; the view always gets the whole list
     * loaded so far. areaType is a FindLoveParm.QueryAreaType value.
     */
    public void loadFindloveUserList(final boolean isLoadMore, int areaType) {
        if (!isLoadMore) {
            mPageIndex = 0;
            mIsLoadAllData = false;
            if (mIsCircleRec > 0) {
                List<User> cacheList = CacheUtil.getCircleRecUserCache();
                if (!CollectionUtils.isEmpty(cacheList)) {
                    mUserList = cacheList;
                    if (iFindLoveView != null) {
                        iFindLoveView.loadFindLoveUserSuccess(mUserList);
                    }
                    return;
                }
            }
        }
        new HttpClient().sendPost(buildParm(areaType), new ResponseHandler<List<User>>() {
            @Override
            public void onStart() {
                if (iFindLoveView != null) {
                    iFindLoveView.showProgress();
                    if (isLoadMore) {
                        iFindLoveView.onLoadMoreStart();
                    }
                }
            }

            @Override
            public void onComplete() {
                if (iFindLoveView != null) {
                    iFindLoveView.hideProgress();
                    iFindLoveView.onLoadMoreEnd(mIsLoadAllData);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (iFindLoveView != null) {
                    iFindLoveView.showToast(msg);
                }
            }

            @Override
            public void processResponseOkData() {
                List<User> list = getEntity(new TypeToken<List<User>>() {
                });
                if (list == null) {
                    return;
                }
                if (list.size() > 0) {
                    mPageIndex++;
                } else {
                    mIsLoadAllData = true;
                }
                if (isLoadMore) {
                    mUserList.addAll(list);
                } else {
                    mUserList = list;
                }
                if (iFindLoveView != null) {
                    iFindLoveView.loadFindLoveUserSuccess(mUserList);
                }
            }
        });
    }

    /**
     * sex is the sex wanted (1 male, 2 female, 0 any) and ageMin/ageMax the wanted ages (0 none),
     * both from the saved filter; age is the requester's own age. "Only this city" (area filter 0,
     * the default) sends the city, "this province" (1) only the province.
     */
    private FindLoveParm buildParm(int areaType) {
        FindLoveParm parm = new FindLoveParm();
        parm.pageIndex = mPageIndex;
        parm.pageSize = mPageSize;
        parm.cityType = areaType;
        parm.isCircleRec = mIsCircleRec;
        parm.city = LocationUtil.getInstance().getCity();
        parm.province = LocationUtil.getInstance().getProvince();
        if (UserUtil.isLoginEd()) {
            User user = UserUtil.getUser();
            parm.userid = user.getId();
            if (!TextUtils.isEmpty(user.getBirthday())) {
                parm.age = UserUtil.getUserAge(user.getBirthday());
            }
        }
        FindLoveFilterConfig config = CacheUtil.getFindLoveFilterConfig();
        if (config != null) {
            if (config.sexIndex >= 0) {
                parm.sex = config.sexIndex + 1;
            }
            if (config.ageMax > 0) {
                parm.ageMin = config.agemin;
                parm.ageMax = config.ageMax;
            }
            if (config.areaIndex == 1) {
                parm.city = null;
            }
        }
        return parm;
    }

    /**
     * Records that the current user looked at another user's home page (fire and forget).
     */
    public void visitorRecord(String otherUserId) {
        IdParam param = new IdParam("CODE0013");
        param.id = otherUserId;
        new HttpClient().sendPost(param, null);
    }

    @Override
    public void userItemClick(String userId, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        IntentUtils.showActivity(context, UserHomepageActivity.class, bundle);
    }

    /**
     * Opens the chat through the login, daily-window and conduct-notice checks of
     * MemberModelImpl; a free chat skips the daily window limit.
     */
    @Override
    public void chatClick(User user, Context context, boolean isFreeChat) {
        new MemberModelImpl().togoChatPageBmob(user, context, isFreeChat);
    }
}

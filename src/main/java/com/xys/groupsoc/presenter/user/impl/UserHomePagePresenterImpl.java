/*
 * Acts as presenter for a user's home page: it loads a profile and a paged list of posts over
 * HttpClient, and turns the page's button clicks into member-model calls or their own HTTP
 * requests. Most request handlers show the view's progress indicator in onStart, hide it in
 * onComplete and show failures as toasts. The profile from getUserInfo is kept in mUser, and most
 * click handlers do nothing until it is non-null. mPageIndex and mDynamicsList carry paging state
 * across getHomeDynamicsList calls. refreshPageData issues both loads, with the post list starting
 * again from page 0.
 */
package com.xys.groupsoc.presenter.user.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.Dynamics;
import com.xys.groupsoc.http.parm.DynamicsDeleteParam;
import com.xys.groupsoc.http.parm.FollowParm;
import com.xys.groupsoc.http.parm.FrozenAccountParam;
import com.xys.groupsoc.http.parm.QueryDynamicListParm;
import com.xys.groupsoc.http.parm.ResponseBaseData;
import com.xys.groupsoc.http.parm.UserInfoParm;
import com.xys.groupsoc.model.user.IMemberModel;
import com.xys.groupsoc.model.user.MemberModelImpl;
import com.xys.groupsoc.presenter.user.IUserHomePagePresenter;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.view.user.IUserHomePageView;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:个人主页Presenter实现类
 */

public class UserHomePagePresenterImpl implements IUserHomePagePresenter {

    /**
     * Profile from the last successful user-info response. It stays null until then, and a null
     * entity in a later response sets it back to null.
     */
    private User mUser;
    /**
     * Count of non-empty pages received since the last refresh, used as the next load-more page
     * index. For example, a refresh that returns 15 posts leaves it at 1, so load-more then
     * requests page 1.
     */
    private int mPageIndex = 0;
    private IUserHomePageView iUserHomePageView;
    /**
     * Posts handed to the view. A refresh replaces this list and load-more appends to it.
     */
    private List<Dynamics> mDynamicsList = new ArrayList<>();
    private IMemberModel iMemberModel;
    private Context context;

    /**
     * The context is passed to member-model calls and used for the login screen and analytics
     * events.
     */
    public UserHomePagePresenterImpl(IUserHomePageView iUserHomePageView, Context context) {
        this.iUserHomePageView = iUserHomePageView;
        this.context=context;
        iMemberModel = new MemberModelImpl();
    }

    @Override
    public void getUserInfo() {
        UserInfoParm parm;
        // A non-empty other-user id sends CODE0010 with that id. Otherwise CODE0011 is sent with
        // no user id.
        if (!TextUtils.isEmpty(iUserHomePageView.getOtherUserid())){
            parm = new UserInfoParm("CODE0010");
            parm.userid = iUserHomePageView.getOtherUserid();
        }else{
            parm = new UserInfoParm("CODE0011");
        }
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(parm, new ResponseHandler<User>() {
            @Override
            public void onStart() {
                iUserHomePageView.showProgress();
            }

            @Override
            public void onComplete() {
                iUserHomePageView.hideProgress();
            }

            @Override
            public void processResponseOkData() {
                mUser = getEntity(new TypeToken<User>() {
                });
                if (mUser != null) {
                    iUserHomePageView.loadUserInfoSuccess(mUser);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                iUserHomePageView.showToast(errorMsg);
            }

        });
    }

    @Override
    public void getHomeDynamicsList(final boolean isLoadMore) {
        QueryDynamicListParm parm = new QueryDynamicListParm("CODE0002");
        // A refresh requests page 0; the counter is reset in processResponseOkData. Load-more keeps
        // the counter from the last non-empty page.
        parm.pageIndex = isLoadMore ? mPageIndex : 0;
        // Fixed page size of 15 posts.
        parm.pageSize = 15;
        parm.userId = iUserHomePageView.getOtherUserid();
        // With no other-user id the logged-in user's id is used, and UserUtil.getUser() is
        // dereferenced without a check.
        if(TextUtils.isEmpty(parm.userId)){
            parm.userId= UserUtil.getUser().getId();
        }
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(parm, new ResponseHandler<List<Dynamics>>() {
            @Override
            public void onStart() {
                iUserHomePageView.showProgress();
            }

            @Override
            public void onComplete() {
                iUserHomePageView.hideProgress();
            }

            @Override
            public void onFailure(String errorMsg) {
                iUserHomePageView.showToast(errorMsg);
            }

            @Override
            public void processResponseOkData() {
                List<Dynamics> entity = getEntity(new TypeToken<List<Dynamics>>() {
                });
                // A null entity leaves both the counter and the list unchanged. Trace: a refresh
                // with 15 posts sets the counter 0→1, a load-more with 15 sets it to 2, and a
                // load-more with 0 leaves it at 2 and shows the "no more data" toast.
                if (entity != null) {
                    if (!isLoadMore) {
                        mPageIndex = 0;
                    }
                    if (entity.size()>0){
                        mPageIndex++;
                    }
                    if (isLoadMore) {
                        mDynamicsList.addAll(entity);
                        iUserHomePageView.showToast(entity.size() > 0 ? "加载成功" : "没有更多数据了");
                    } else {
                        // The returned list object itself becomes mDynamicsList, so later
                        // load-more pages are appended to it.
                        mDynamicsList = entity;
                    }
                    iUserHomePageView.loadHomeDynamicsListSuccess(mDynamicsList);
                }

            }
        });
    }

    @Override
    public void explosionLightClick() {
        if (mUser != null) {
            iMemberModel.explosionLightClick(mUser,context);
        }
    }

    @Override
    public void sendPigeonLetterClick() {
        if (mUser != null) {
            iMemberModel.sendPigeonLetter(mUser,context);
        }
    }

    /**
     * Takes the id directly, so it works before the profile has loaded.
     */
    @Override
    public void sendPigeonLetterClick(String userId) {
        iMemberModel.sendPigeonLetter(userId,context);
    }


    @Override
    public void sendSuperLikeClick() {
        if (mUser != null) {
            iMemberModel.sendSuperLike(mUser,context);
        }
    }

    @Override
    public void sendSayHelloClick() {
        if (mUser != null) {
            iMemberModel.sendChatMsgBmob(mUser,context);
        }
    }

    @Override
    public void sendMsgClick() {
        if (mUser != null) {
            iMemberModel.togoChatPageBmob(mUser,context,false);
        }
    }

    @Override
    public void addFollowClick() {
        if (mUser != null) {
            // Passes the loaded profile's current follow state, which the overload flips.
            addFollowClick(mUser.getId(),mUser.getIsFollow());
        }
    }


    /**
     * Requests the opposite of isFollow: FOLLED sends UNFOLLED, and any other value sends FOLLED.
     * A logged-out user is sent to the login screen and no request is made.
     */
    @Override
    public void addFollowClick( String userid,int isFollow) {

        if (UserUtil.isLoginEd()) {
            final FollowParm params=new FollowParm(); ;
            params.userid=userid;
            params.isfollow=isFollow== UserHomepageActivity.FOLLOW_STATE_FOLLED?
                    UserHomepageActivity.FOLLOW_STATE_UNFOLLED:UserHomepageActivity.FOLLOW_STATE_FOLLED;

            HttpClient client = new HttpClient();
            client.sendPost(params, new ResponseHandler<ResponseBaseData>() {

                @Override
                public void onStart() {
                    if (iUserHomePageView!=null){
                        iUserHomePageView.showProgress();
                    }
                }

                @Override
                public void onComplete() {
                    if (iUserHomePageView!=null){
                        iUserHomePageView.hideProgress();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    // Failures use the global ToastUtil rather than the view.
                    ToastUtil.showToast(errorMsg);
                }

                @Override
                public void processResponseOkData() {
                    if (mUser!=null){
                        // Storing the new state on mUser makes the next no-argument addFollowClick
                        // toggle it back.
                        mUser.setIsFollow(params.isfollow);
                    }
                    if (iUserHomePageView!=null){
                        iUserHomePageView.setFollowStateView(params.isfollow);
                    }
                    if (params.isfollow==UserHomepageActivity.FOLLOW_STATE_FOLLED) {
                        ToastUtil.showToast("喜欢成功");
                        // Logs a Umeng analytics event only when following, not when unfollowing.
                        MobclickAgent.onEvent(context, "108");
                    } else {
                        ToastUtil.showToast("取消喜欢成功");
                    }
                }
            });
        }else{
            //去登录
            IntentUtils.showActivity(context,LoginActivity.class);
        }
    }

    /**
     * The presenter's own post list is not changed here. The position is passed back as-is so the
     * view can remove that row.
     */
    @Override
    public void deleteDynamicClick(final int position, String dynamicsid) {
        DynamicsDeleteParam params = new DynamicsDeleteParam();
        params.dynamicsid = dynamicsid;
        HttpClient client = new HttpClient();
        client.sendPost(params, new ResponseHandler<ResponseBaseData>() {

            @Override
            public void onStart() {
                iUserHomePageView.showProgress();
            }

            @Override
            public void onComplete() {
                iUserHomePageView.hideProgress();
            }

            @Override
            public void onFailure(String errorMsg) {
                iUserHomePageView.showToast(errorMsg);
            }

            @Override
            public void processResponseOkData() {
                iUserHomePageView.deleteDynamicSuccess(position);
            }
        });
    }

    /**
     * Dereferences user directly, so the caller must pass a non-null user. frozenType is sent
     * unchanged along with the user's id and device id.
     */
    @Override
    public void frozenAccountClick(User user, int frozenType) {
        FrozenAccountParam param = new FrozenAccountParam();
        param.otherUserId = user.getId();
        param.frozenType =  frozenType;
        param.device_unique_id  =  user.getDeviceUniqueId();
        HttpClient client = new HttpClient();
        client.sendPost(param, new ResponseHandler<ResponseBaseData>() {

            @Override
            public void onStart() {
                iUserHomePageView.showProgress();
            }

            @Override
            public void onComplete() {
                iUserHomePageView.hideProgress();
            }

            @Override
            public void onFailure(String errorMsg) {
                iUserHomePageView.showToast(errorMsg);
            }

            @Override
            public void processResponseOkData() {
                iUserHomePageView.showToast("请求成功" );
            }
        });
    }

    @Override
    public void refreshPageData() {
        getUserInfo();
        getHomeDynamicsList(false);
    }
}

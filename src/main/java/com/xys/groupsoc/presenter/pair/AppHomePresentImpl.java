/*
 * Presenter for the pairing home screen. Each load method posts a request, identified only by a
 * code string, through a new HttpClient. It routes the ResponseHandler callbacks to the
 * IPairHomeVIew, showing progress on start and hiding it on completion. loadLastPairActivity keeps
 * the parsed ActivityResult in a field, and both click handlers build H5 page URLs from that field
 * plus the logged-in user's id, so they act only once that load has delivered a result. Top info
 * and match info are also written to CacheUtil as they arrive.
 */
package com.xys.groupsoc.presenter.pair;

import android.content.Context;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.bean.HomeInfoEntry;
import com.xys.groupsoc.bean.pair.ActivityResult;
import com.xys.groupsoc.bean.pair.PairActivity;
import com.xys.groupsoc.bean.pair.PairResult;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.HomeMatchInfoResult;
import com.xys.groupsoc.http.entity.OnlineCPHomeActivityResult;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.http.parm.UpdatePairResultReadStateParam;
import com.xys.groupsoc.ui.activity.pair.IPairHomeVIew;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AppHomePresentImpl implements IAppHomePresent {
    private static final String TAG = AppHomePresentImpl.class.getSimpleName();

    /**
     * Receives every callback and is called without a null check throughout, so it must be
     * supplied through the one-argument constructor before any load or click method runs.
     */
    private IPairHomeVIew iPairHomeVIew;
    /**
     * Holds the last result parsed by loadLastPairActivity. It stays null until that response
     * arrives, and while it is null both click handlers return without doing anything.
     */
    private ActivityResult mActivityResult;

    public AppHomePresentImpl() {
    }

    public AppHomePresentImpl(IPairHomeVIew iPairHomeVIew) {
        this.iPairHomeVIew = iPairHomeVIew;
    }

    private void parseActivityData(ActivityResult activityResult) {
        iPairHomeVIew.onloadActivitySuccess(activityResult);
    }

    @Override
    public void loadLastPairActivity() {
        // The request carries nothing but this code; no user fields are added here.
        EmptyParam emptyParam = new EmptyParam("CODE0039");
        ResponseHandler<ActivityResult> responseHandler = new ResponseHandler<ActivityResult>() {
            @Override
            public void onComplete() {
                iPairHomeVIew.hideProgress();
            }

            @Override
            public void onFailure(String e) {
                iPairHomeVIew.showToast(e);
            }

            @Override
            public void processResponseOkData() {
                // The field is assigned before the check below. A response whose activity is null
                // therefore still replaces the stored result and enables the click handlers, which
                // then use an empty activity id, even though the view gets no success call.
                mActivityResult = getEntity(new TypeToken<ActivityResult>() {
                });
                if (null != mActivityResult && null != mActivityResult.activity) {
                    iPairHomeVIew.onloadActivitySuccess(mActivityResult);
                }
            }

            @Override
            public void onStart() {
                iPairHomeVIew.showProgress();
            }
        };
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(emptyParam, responseHandler);
    }

    @Override
    public void loadTopInfo() {
        EmptyParam emptyParam = new EmptyParam("CODE0059");
        ResponseHandler<List<HomeInfoEntry>> responseHandler = new ResponseHandler<List<HomeInfoEntry>>() {
            @Override
            public void onComplete() {
                super.onComplete();
                iPairHomeVIew.hideProgress();
            }

            @Override
            public void onStart() {
                super.onStart();
                iPairHomeVIew.showProgress();
            }

            @Override
            public void processResponseOkData() {
                List<HomeInfoEntry> infoEntrys = getEntity(new TypeToken<List<HomeInfoEntry>>() {
                });
                // The view receives the parsed list before it is cached; neither step checks it
                // for null.
                iPairHomeVIew.onloadTopInfoSuccess(infoEntrys);
                //把获取的数据存到缓存
                CacheUtil.putAllEntryList(infoEntrys);
            }
        };
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(emptyParam, responseHandler);
    }

    @Override
    public void loadXiaoMiBannerAD(Context context, ViewGroup bannerContainer) {

    }

    @Override
    public void onDayPairViewActionClick(Context context) {
        // Anonymous users are sent to LoginActivity instead of the page; the caller is not told
        // which of the two screens was opened.
        if (!UserUtil.isLoginEd()) {
            IntentUtils.showActivity(context, LoginActivity.class);
        } else {
            IntentUtils.showH5Activity(context,UrlUtil.getDayOnlineCPUrl());
        }
    }

    @Override
    public void onPairViewActionClick(PairActivity.ActivityJoinState activityJoinState, Context context) {
        // Clicks are dropped until loadLastPairActivity has stored a result, and also when no join
        // state is passed.
        if (null != mActivityResult && null != activityJoinState) {
            //需要登陆，并且登陆之后才能操作活动或者配对结果
            if (!UserUtil.isLoginEd()) {
                IntentUtils.showActivity(context, LoginActivity.class);
            } else {
                String userId = UserUtil.getUser().getId();
                // A missing activity or pair result becomes an empty id so URL building still
                // runs; for example, a result holding only a pairResult yields activityId "" and a
                // real resultId.
                String activityId = mActivityResult.activity != null ? mActivityResult.activity.getId() : "";
                String resultId = mActivityResult.pairResult != null ? mActivityResult.pairResult.getId() : "";
                // Only open_nojoined, open_joined and end_joined lead to a page. Any other state
                // takes the default branch and opens nothing, but still reaches the view callback
                // and analytics event after the switch.
                switch (activityJoinState) {
                    default:

                        break;
                    case open_nojoined:
                    // Both open states also need UserUtil.isAccountCanDoHandleNotIdCard to pass.
                    // When it fails no page opens, yet the view callback and event below still
                    // fire.
                    case open_joined:
                        //查看配对活动的H5页面，没有状态显示，活动传id 然后是自己拥有的身份证，由H5页面现在"等待"还是"参加"状态
                        if (UserUtil.isAccountCanDoHandleNotIdCard(context)) {
                            IntentUtils.showH5Activity(context, UrlUtil.getActivityUrl(userId, activityId));
                        }
                        break;
                    case end_joined:
                        //查看配对结果的H5页面
                        IntentUtils.showH5Activity(context, UrlUtil.getPairResultDetailUrl(userId, resultId));

                        //更新状态
                        UpdatePairResultReadStateParam updateParam = new UpdatePairResultReadStateParam();
                        // The read-state update reuses the same resultId that built the result
                        // page URL, and it is posted without a response handler, so nothing in
                        // this presenter reacts to its outcome.
                        updateParam.resultId = resultId;
                        HttpClient httpClient = new HttpClient();
                        httpClient.sendPost(updateParam, null);
                        break;
                }
                // This runs for every logged-in click that got past the null checks, whichever
                // branch was taken.
                iPairHomeVIew.onButtonClickPairResult();
                MobclickAgent.onEvent(context, "101");//点击配对按钮
            }
        }
    }

    @Override
    public void performActionClick(Context context) {
        // This handler needs only a stored result, not a join state. For a logged-in user it
        // always opens the activity page, skipping the ID-card check used in
        // onPairViewActionClick, and uses an empty id when the result has no activity.
        if (null != mActivityResult) {
            //需要登陆，并且登陆之后才能操作活动或者配对结果
            if (!UserUtil.isLoginEd()) {
                IntentUtils.showActivity(context, LoginActivity.class);
            } else {
                String userId = UserUtil.getUser().getId();
                String activityId = mActivityResult.activity != null ? mActivityResult.activity.getId() : "";
                String resultId = mActivityResult.pairResult != null ? mActivityResult.pairResult.getId() : "";

                //查看配对活动的H5页面
                IntentUtils.showH5Activity(context, UrlUtil.getActivityUrl(userId, activityId));
            }
        }
    }

    @Override
    public void loadLastOnlineCPActivity() {
        EmptyParam emptyParam = new EmptyParam("CODE0155");
        ResponseHandler<OnlineCPHomeActivityResult> responseHandler = new ResponseHandler<OnlineCPHomeActivityResult>() {
            @Override
            public void onComplete() {
                iPairHomeVIew.hideProgress();
            }

            @Override
            public void onFailure(String e) {
                iPairHomeVIew.showToast(e);
            }

            @Override
            public void processResponseOkData() {
                // This result is not kept in a field. It reaches the view only when non-null, so
                // an empty body produces no success callback.
                OnlineCPHomeActivityResult onlineCPHomeActivityResult = getEntity(new TypeToken<OnlineCPHomeActivityResult>() {
                });
                if (null != onlineCPHomeActivityResult) {
                    iPairHomeVIew.onloadOnlineCPActivitySuccess(onlineCPHomeActivityResult);
                }
            }

            @Override
            public void onStart() {
                iPairHomeVIew.showProgress();
            }
        };
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(emptyParam, responseHandler);
    }

    /**
     * 查询匹配信息
     */
    @Override
    public void queryMatchInfo() {
        // Anonymous users get no request at all, so neither progress nor onLoadMatchInfo is
        // triggered for them.
        if (!UserUtil.isLoginEd()) {
            return;
        }

        EmptyParam emptyParam = new EmptyParam("CODE0174");
        ResponseHandler<HomeMatchInfoResult> responseHandler = new ResponseHandler<HomeMatchInfoResult>() {
            @Override
            public void onComplete() {
                super.onComplete();
                iPairHomeVIew.hideProgress();
            }

            @Override
            public void onStart() {
                super.onStart();
                iPairHomeVIew.showProgress();
            }

            @Override
            public void processResponseOkData() {
                HomeMatchInfoResult homeMatchInfoResult = getEntity(new TypeToken<HomeMatchInfoResult>() {
                });
                // The rights cache is written before the view sees the result, and both receive
                // the parsed object without a null check.
                CacheUtil.saveUserRight(homeMatchInfoResult);
                iPairHomeVIew.onLoadMatchInfo(homeMatchInfoResult);
            }
        };
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(emptyParam, responseHandler);
    }
}

/*
 * Presenter for the pairing home screen that posts code-only requests through a new HttpClient and
 * relays progress, failures and parsed results to IPairHomeVIew. loadLastPairActivity stores the
 * parsed ActivityResult, which the two click handlers later read to build H5 page URLs for the
 * logged-in user, so clicks do nothing until that load succeeds. loadTopInfo caches the top
 * entries through CacheUtil and tolerates a missing view; every other method calls the view
 * directly.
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

public class PairHomePresentImpl implements IPairHomePresent {
    private static final String TAG = PairHomePresentImpl.class.getSimpleName();

    /**
     * Only loadTopInfo checks this for null. That method therefore also works after the no-arg
     * constructor, while the others need the one-argument constructor.
     */
    private IPairHomeVIew iPairHomeVIew;
    /**
     * Set only when a loadLastPairActivity response is parsed; while it is null, both click
     * handlers ignore input.
     */
    private ActivityResult mActivityResult;

    public PairHomePresentImpl() {
    }

    public PairHomePresentImpl(IPairHomeVIew iPairHomeVIew) {
        this.iPairHomeVIew = iPairHomeVIew;
    }

    private void parseActivityData(ActivityResult activityResult) {
        iPairHomeVIew.onloadActivitySuccess(activityResult);
    }

    @Override
    public void loadLastPairActivity() {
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
                // Assigned before the activity check, so a response without an activity still
                // enables the click handlers with an empty activity id, although the view is not
                // notified.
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
                // With no view attached, the request still runs and only the UI calls are skipped.
                if(iPairHomeVIew!=null){
                    iPairHomeVIew.hideProgress();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if(iPairHomeVIew!=null){
                    iPairHomeVIew.showProgress();
                }
            }

            @Override
            public void processResponseOkData() {
                // The entries are cached before the view is notified, so the cache is filled even
                // when no view is attached.
                List<HomeInfoEntry> infoEntrys = getEntity(new TypeToken<List<HomeInfoEntry>>() {
                });
                //把获取的数据存到缓存
                CacheUtil.putAllEntryList(infoEntrys);
                if(iPairHomeVIew!=null){
                    iPairHomeVIew.onloadTopInfoSuccess(infoEntrys);
                }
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
        // Anonymous users go to LoginActivity; logged-in users get the daily online CP page.
        if (!UserUtil.isLoginEd()) {
            IntentUtils.showActivity(context, LoginActivity.class);
        } else {
            IntentUtils.showH5Activity(context,UrlUtil.getDayOnlineCPUrl());
        }
    }

    @Override
    public void onPairViewActionClick(PairActivity.ActivityJoinState activityJoinState, Context context) {
        // Clicks are ignored until a result is stored, and also when the join state is null.
        if (null != mActivityResult && null != activityJoinState) {
            //需要登陆，并且登陆之后才能操作活动或者配对结果
            if (!UserUtil.isLoginEd()) {
                IntentUtils.showActivity(context, LoginActivity.class);
            } else {
                String userId = UserUtil.getUser().getId();
                // A missing activity or pair result becomes an empty id; for example, a result
                // with only a pairResult gives activityId "".
                String activityId = mActivityResult.activity != null ? mActivityResult.activity.getId() : "";
                String resultId = mActivityResult.pairResult != null ? mActivityResult.pairResult.getId() : "";
                // States other than the three cases listed fall into default and open nothing, but
                // still reach the view callback and analytics event after the switch.
                switch (activityJoinState) {
                    default:

                        break;
                    case open_nojoined:
                    // Both open states pass through the isAccountCanDoHandleNotIdCard gate. If it
                    // fails, no page opens, but the code after the switch still runs.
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
                        // The read-state update reuses the resultId behind the result page and is
                        // posted with no response handler, so its outcome is not reported here.
                        updateParam.resultId = resultId;
                        HttpClient httpClient = new HttpClient();
                        httpClient.sendPost(updateParam, null);
                        break;
                }
                // Fires for every logged-in click that passed the null checks, whichever branch
                // ran.
                iPairHomeVIew.onButtonClickPairResult();
                MobclickAgent.onEvent(context, "101");//点击配对按钮
            }
        }
    }

    @Override
    public void performActionClick(Context context) {
        // Needs only a stored result. For a logged-in user it opens the activity page directly,
        // without the ID-card check, using an empty id when no activity is present.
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
                // Not stored in a field; forwarded only when non-null, so an empty body yields no
                // success callback.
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
}

/*
 * Presenter for matching requests. Each method builds a parameter object, posts it through a new
 * HttpClient and forwards the handler callbacks to IMateView: progress on start and completion, a
 * toast on failure and the result on success. The sending methods fill their fields from
 * UserUtil.getUser() without a null check, so they expect a logged-in user. queryMateResult
 * fetches a stored result and sendMate submits a label-based request. The two sendOfflineMate
 * overloads each parse a single User, either scoped to a circle or filtered by online state and
 * city.
 */
package com.xys.groupsoc.presenter.pair;

import android.text.TextUtils;

import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.MateResult;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.http.parm.MateOffLineParam;
import com.xys.groupsoc.http.parm.MateParam;
import com.xys.groupsoc.ui.view.pair.IMateView;
import com.xys.groupsoc.util.UserUtil;

import com.google.gson.reflect.TypeToken;

public class MatePresenter {

    private IMateView iMateView;

    public MatePresenter(IMateView iMateView) {
        this.iMateView = iMateView;
    }

    /**
     * 查询撮合结果
     */
    public void queryMateResult() {
        // Only the code is sent, and the parsed MateResult reaches the view as is, even when it is
        // null.
        EmptyParam emptyParam = new EmptyParam("CODE0173");
        ResponseHandler<MateResult> responseHandler = new ResponseHandler<MateResult>() {
            @Override
            public void onComplete() {
                iMateView.hideProgress();
            }

            @Override
            public void onStart() {
                iMateView.showProgress();
            }

            @Override
            public void onFailure(String e) {
                iMateView.showToast(e);
            }

            @Override
            public void processResponseOkData() {
                MateResult mateResult = getEntity(new TypeToken<MateResult>() {
                });
                iMateView.mateResult(mateResult);
            }
        };

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(emptyParam, responseHandler);
    }

    /**
     * 发送撮合
     */
    public void sendMate(String boxType) {
        // Sex, the user's own labels and the wanted labels are all read from the current profile
        // at call time.
        MateParam mateParam = new MateParam();
        mateParam.sex = UserUtil.getUser().getSex();
        // gradeId is set only for users with a membership; otherwise it keeps whatever default
        // MateParam gives it.
        if (UserUtil.getUser().getMembership() != null) {
            mateParam.gradeId = UserUtil.getUser().getMembership().getGradeId();
        }
        mateParam.ownLabelMap = UserUtil.getUser().getLabelMap();
        mateParam.otherLabelMap = UserUtil.getUser().getMateLabelMap();
        // The box type string is passed through unchanged.
        mateParam.boxTypeStr = boxType;
        // This handler is untyped and parses no entity, so success only triggers sendMateSuccess.
        ResponseHandler responseHandler = new ResponseHandler() {
            @Override
            public void onComplete() {
                iMateView.hideProgress();
            }

            @Override
            public void onStart() {
                iMateView.showProgress();
            }

            @Override
            public void onFailure(String e) {
                iMateView.showToast(e);
            }

            @Override
            public void processResponseOkData() {
                iMateView.sendMateSuccess();
            }
        };
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(mateParam, responseHandler);
    }

    /**
     * The circle-scoped variant sends the user's sex and the given circle id and sets neither the
     * online nor the city filter.
     */
    public void sendOfflineMate(int circleId) {
        MateOffLineParam mateOffLineParam = new MateOffLineParam();
        mateOffLineParam.sex = UserUtil.getUser().getSex();
        mateOffLineParam.circleId = circleId;
        ResponseHandler<User> responseHandler = new ResponseHandler<User>() {
            @Override
            public void onComplete() {
                iMateView.hideProgress();
            }

            @Override
            public void onStart() {
                iMateView.showProgress();
            }

            @Override
            public void onFailure(String e) {
                iMateView.showToast(e);
            }

            @Override
            public void processResponseOkData() {
                // The parsed User goes to mateOfflineResult without a null check.
                User user = getEntity(new TypeToken<User>() {
                });
                iMateView.mateOfflineResult(user);
            }
        };
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(mateOffLineParam, responseHandler);
    }


    /**
     * This variant filters by flags. For example, onlyOnline true with isNearby false sends
     * isOnline 1 and no city, while both false leave both fields at their defaults.
     */
    public void sendOfflineMate(boolean onlyOnline, boolean isNearby) {
        MateOffLineParam mateOffLineParam = new MateOffLineParam();
        mateOffLineParam.sex = UserUtil.getUser().getSex();
        if (onlyOnline) {
            mateOffLineParam.isOnline = 1;
        }
        if (isNearby) {
            // The nearby filter quietly becomes no city filter when the user's loc_city is null or
            // empty, as judged by TextUtils.isEmpty.
            if (!TextUtils.isEmpty(UserUtil.getUser().getLoc_city())) {
                mateOffLineParam.city = UserUtil.getUser().getLoc_city();
            }
        }
        ResponseHandler<User> responseHandler = new ResponseHandler<User>() {
            @Override
            public void onComplete() {
                iMateView.hideProgress();
            }

            @Override
            public void onStart() {
                iMateView.showProgress();
            }

            @Override
            public void onFailure(String e) {
                iMateView.showToast(e);
            }

            @Override
            public void processResponseOkData() {
                User user = getEntity(new TypeToken<User>() {
                });
                iMateView.mateOfflineResult(user);
            }
        };
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(mateOffLineParam, responseHandler);
    }


}

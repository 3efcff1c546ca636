/*
 * Contract between the pairing home screen and its presenter: loaders for activity, top, online CP
 * and match data, plus click handlers given the Context needed to open screens.
 */
package com.xys.groupsoc.presenter.pair;

import android.content.Context;
import android.view.ViewGroup;

import com.xys.groupsoc.bean.pair.PairActivity;

public interface IAppHomePresent {

    void loadLastPairActivity();

    void loadTopInfo();

    void loadXiaoMiBannerAD(Context context, ViewGroup bannerContainer);

    void onDayPairViewActionClick(Context context);

    void onPairViewActionClick(PairActivity.ActivityJoinState activityJoinState, Context context);

    void performActionClick(Context context);

    void loadLastOnlineCPActivity();

    //查询匹配相关信息
    void queryMatchInfo();
}

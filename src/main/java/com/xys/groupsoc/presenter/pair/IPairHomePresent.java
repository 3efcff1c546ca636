/*
 * Contract for the pairing home presenter: loaders for activity, top and online CP data, and click
 * handlers given the Context needed to open login or H5 screens.
 */
package com.xys.groupsoc.presenter.pair;

import android.content.Context;
import android.view.ViewGroup;

import com.xys.groupsoc.bean.pair.PairActivity;

public interface IPairHomePresent {

    void loadLastPairActivity();

    void loadTopInfo();

    void loadXiaoMiBannerAD(Context context, ViewGroup bannerContainer);

    void onDayPairViewActionClick(Context context);

    void onPairViewActionClick(PairActivity.ActivityJoinState activityJoinState, Context context);

    void performActionClick(Context context);

    void loadLastOnlineCPActivity();
}

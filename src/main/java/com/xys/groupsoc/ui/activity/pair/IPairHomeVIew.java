/*
 * Callbacks a pair home screen gets for loaded activity data, top info entries, online CP activity
 * data and match info, and for a pair-result button click, on top of the base view contract.
 */
package com.xys.groupsoc.ui.activity.pair;

import com.xys.groupsoc.bean.HomeInfoEntry;
import com.xys.groupsoc.bean.pair.ActivityResult;
import com.xys.groupsoc.http.entity.HomeMatchInfoResult;
import com.xys.groupsoc.http.entity.OnlineCPHomeActivityResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IPairHomeVIew extends IBaseVIew {
    void onloadActivitySuccess(ActivityResult activityResult);
    void onButtonClickPairResult();
    void onloadTopInfoSuccess(List<HomeInfoEntry> list);
    void onloadOnlineCPActivitySuccess(OnlineCPHomeActivityResult onlineCPHomeActivityResult);

    void onLoadMatchInfo(HomeMatchInfoResult result);
}

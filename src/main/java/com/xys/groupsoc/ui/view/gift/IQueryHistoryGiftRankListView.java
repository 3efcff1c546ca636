/*
 * Declares a single callback that hands the implementer a list of YesterdayGiftRankResult entries
 * together with an int type value.
 */
package com.xys.groupsoc.ui.view.gift;

import com.xys.groupsoc.http.entity.YesterdayGiftRankResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IQueryHistoryGiftRankListView extends IBaseVIew {
    void loadGiftRankListSuccess(List<YesterdayGiftRankResult> results, int type);

}

/*
 * Declares the callbacks for a gift ranking list with load-more hooks; the two result methods
 * carry different element types and are told apart by their parameters.
 */
package com.xys.groupsoc.ui.view.gift;

import com.xys.groupsoc.http.entity.GiftReceiveRankResult;
import com.xys.groupsoc.http.entity.YesterdayGiftRankResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IQueryGiftRankListView extends IBaseVIew {

    void loadGiftRankListSuccess(List<GiftReceiveRankResult> results);

    /**
     * This overload needs the extra int parameter: both methods take a List, and Java erases the
     * generic type, so two one-argument versions would clash.
     */
    void loadGiftRankListSuccess(List<YesterdayGiftRankResult> results, int type);

    void onLoadMoreStart();

    void onLoadMoreEnd(boolean isLastPage);
}

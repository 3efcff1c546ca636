/*
 * Declares the callbacks for a list of GiftReceiveRecordResult entries, plus hooks around a
 * load-more, whose end reports whether the last page was reached.
 */
package com.xys.groupsoc.ui.view.gift;

import com.xys.groupsoc.http.entity.GiftReceiveRecordResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IQueryReceiveGiftView extends IBaseVIew {

    void loadGiftRankListSuccess(List<GiftReceiveRecordResult> results);

    void onLoadMoreStart();

    void onLoadMoreEnd(boolean isLastPage);
}

/*
 * Declares the callbacks for a PaidPlay list, plus hooks around a load-more whose end says whether
 * the last page was reached.
 */
package com.xys.groupsoc.ui.view.paidplay;

import com.xys.groupsoc.http.entity.PaidPlay;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IPaidPlayListView extends IBaseVIew {

    void onLoadPaidPlayListSuccess(List<PaidPlay> results);

    void onLoadMoreStart();

    void onLoadMoreEnd(boolean isLastPage);
}

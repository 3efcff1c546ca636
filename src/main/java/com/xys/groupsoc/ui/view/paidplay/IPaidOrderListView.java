/*
 * Declares the callbacks for a list of OrderDetailResult entries; the result method shares its
 * name with the paid-play list views but takes a different element type.
 */
package com.xys.groupsoc.ui.view.paidplay;

import com.xys.groupsoc.http.entity.OrderDetailResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IPaidOrderListView extends IBaseVIew {

    void onLoadPaidPlayListSuccess(List<OrderDetailResult> results);

    void onLoadMoreStart();

    void onLoadMoreEnd(boolean isLastPage);
}

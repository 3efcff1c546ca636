/*
 * Declares the callbacks for a call-record list: a list of CallRecordResult entries is delivered
 * at once, with separate hooks for the start and end of a load-more.
 */
package com.xys.groupsoc.ui.view.call;

import com.xys.groupsoc.http.entity.CallRecordResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IQueryRecordListView extends IBaseVIew {

    void loadRecordListSuccess(List<CallRecordResult> results);

    void onLoadMoreStart();

    void onLoadMoreEnd(boolean isLastPage);
}

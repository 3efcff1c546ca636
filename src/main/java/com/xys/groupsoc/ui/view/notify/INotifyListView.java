/*
 * Declares the callbacks for a Notify list, plus hooks around a load-more whose end says whether
 * the last page has been reached.
 */
package com.xys.groupsoc.ui.view.notify;

import com.xys.groupsoc.http.entity.Notify;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface INotifyListView extends IBaseVIew {

    void onLoadNotifyListSuccess(List<Notify> results);

    void onLoadMoreStart();

    void onLoadMoreEnd(boolean isLastPage);
}

/*
 * Declares the callbacks for a list of MeetSet entries, plus hooks around a load-more whose end
 * carries the isLastPage flag.
 */
package com.xys.groupsoc.ui.view.meet;

import com.xys.groupsoc.bean.MeetSet;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IMeetSetListView extends IBaseVIew {

    void onLoadMeetSetListSuccess(List<MeetSet> meetSets);

    void onLoadMoreStart();

    void onLoadMoreEnd(boolean isLastPage);
}

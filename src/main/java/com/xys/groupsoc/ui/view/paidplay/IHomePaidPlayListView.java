/*
 * Declares one callback that delivers the loaded list of PaidPlayHomeResult entries to the
 * implementer.
 */
package com.xys.groupsoc.ui.view.paidplay;

import com.xys.groupsoc.http.entity.PaidPlayHomeResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IHomePaidPlayListView extends IBaseVIew {
    void onLoadPaidPlayListSuccess(List<PaidPlayHomeResult> results);
}

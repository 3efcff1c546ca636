/*
 * View callback that receives each loaded page of pair history results, on top of the base view
 * contract.
 */
package com.xys.groupsoc.ui.activity.pair;

import com.xys.groupsoc.http.entity.PairResultItem;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IPairHistoryView extends IBaseVIew {
    void loadPairHistorySuccess(List<PairResultItem> list);
}

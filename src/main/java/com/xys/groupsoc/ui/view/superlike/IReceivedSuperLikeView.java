/*
 * Screen callback, beyond the base view contract, that receives the loaded list of SuperLikeResult
 * entries.
 */
package com.xys.groupsoc.ui.view.superlike;

import com.xys.groupsoc.http.entity.SuperLikeResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IReceivedSuperLikeView extends IBaseVIew {

    void loadReceivedSuperLikeListSuccess(List<SuperLikeResult> results);
}

/*
 * Screen callback, beyond the base view contract, that receives a loaded list of
 * PayRecommendUserResult entries.
 */
package com.xys.groupsoc.ui.view.payrecuser;

import com.xys.groupsoc.http.entity.PayRecommendUserResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IQueryPayRecUserListView extends IBaseVIew {

    void loadListSuccess(List<PayRecommendUserResult> results);
}

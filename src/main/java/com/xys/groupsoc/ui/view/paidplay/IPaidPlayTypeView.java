/*
 * Declares one callback that delivers the loaded list of PaidplayType values.
 */
package com.xys.groupsoc.ui.view.paidplay;

import com.xys.groupsoc.http.entity.PaidplayType;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IPaidPlayTypeView extends IBaseVIew {
    void onLoadPlayTypeSuccess(List<PaidplayType> types);
}

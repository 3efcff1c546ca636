/*
 * Declares a single no-argument callback that signals a start-or-stop action succeeded.
 */
package com.xys.groupsoc.ui.view.paidplay;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IStartOrStopPaidPlayView extends IBaseVIew {
    void onStartOrStopSuccess();
}

/*
 * Declares a single no-argument callback that signals a successful delete.
 */
package com.xys.groupsoc.ui.view.paidplay;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IDeletePaidPlayView extends IBaseVIew {

    void deleteSuccess();
}

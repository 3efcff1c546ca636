/*
 * Declares a single no-argument callback that signals an order was deleted.
 */
package com.xys.groupsoc.ui.view.paidplay;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IDeleteOrderView extends IBaseVIew {
    void deleteSuccess();
}

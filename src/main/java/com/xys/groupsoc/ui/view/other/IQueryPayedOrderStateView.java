/*
 * Declares a success and a failure callback for the outcome of a paid order state query.
 */
package com.xys.groupsoc.ui.view.other;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IQueryPayedOrderStateView extends IBaseVIew {
    void onPaySuccess();

    void onPayFail();
}

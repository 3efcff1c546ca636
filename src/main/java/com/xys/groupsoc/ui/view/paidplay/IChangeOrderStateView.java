/*
 * Declares two callbacks: a signal that an order state changed, and a distance given as separate
 * value and unit strings.
 */
package com.xys.groupsoc.ui.view.paidplay;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IChangeOrderStateView extends IBaseVIew {

    void onChangeOrderStateSuccess();

    void onCalculateDistanceSuccess(String distance, String unit);
}

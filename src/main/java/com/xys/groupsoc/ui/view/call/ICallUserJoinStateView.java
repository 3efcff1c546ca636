/*
 * Declares the two result callbacks an implementing view receives: whether the queried user has
 * joined, and the int state reported after a change.
 */
package com.xys.groupsoc.ui.view.call;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface ICallUserJoinStateView extends IBaseVIew {

    void queryCallUserJoinStateSuccess(boolean isJoin);

    void changeCallUserStateSuccess(int state);
}

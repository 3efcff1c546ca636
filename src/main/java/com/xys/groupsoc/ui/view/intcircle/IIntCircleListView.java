/*
 * Declares one callback, onSuccess, that delivers a loaded list of IntCircle objects.
 */
package com.xys.groupsoc.ui.view.intcircle;

import com.xys.groupsoc.bean.IntCircle;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IIntCircleListView extends IBaseVIew {
    void onSuccess(List<IntCircle> list);
}

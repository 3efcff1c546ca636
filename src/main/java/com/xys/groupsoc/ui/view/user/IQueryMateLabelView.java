/*
 * Screen callbacks receiving either one flat list of labels or all labels grouped under string
 * keys in a map.
 */
package com.xys.groupsoc.ui.view.user;

import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;
import java.util.Map;

public interface IQueryMateLabelView extends IBaseVIew {

    void querySuccess(List<Label> labels);

    void queryAllMateSuccess(Map<String, List<Label>> allLabels);
}

/*
 * Declares one callback that hands the implementer the loaded list of HomeInfoEntry objects.
 */
package com.xys.groupsoc.ui.view.home;

import com.xys.groupsoc.bean.HomeInfoEntry;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IHomeEntryView extends IBaseVIew {

    void loadEntrySuccess(List<HomeInfoEntry> entries);
}

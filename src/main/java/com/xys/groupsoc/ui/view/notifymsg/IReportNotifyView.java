/*
 * Declares one callback that delivers the loaded list of ReportDealwithResult entries to the
 * implementer.
 */
package com.xys.groupsoc.ui.view.notifymsg;

import com.xys.groupsoc.http.entity.ReportDealwithResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IReportNotifyView extends IBaseVIew {

    void loadReportResultListSuccess(List<ReportDealwithResult> results);
}

/*
 * Contract to upload a report naming a channel, a resource id and text content.
 */
package com.xys.groupsoc.presenter.user;

import com.xys.groupsoc.http.parm.ReportIllegalParam;

public interface IReportIllegalPresenter {

    void uploadReport(ReportIllegalParam.ReportChannel reportChannel, String resourceid, String content);
}

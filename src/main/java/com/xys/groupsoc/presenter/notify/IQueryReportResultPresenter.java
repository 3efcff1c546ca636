/*
 * Declares loading report results, optionally as more pages, and marking them read.
 */
package com.xys.groupsoc.presenter.notify;

public interface IQueryReportResultPresenter{
     void loadResultList(boolean isLoadMore);
     void makeResultRead();
}

/*
 * Contract for paged pair history; passing loadMore false restarts from the first page.
 */
package com.xys.groupsoc.presenter.pair;

public interface IPairHistoryPresent {

    void loadPairHistory(boolean loadMore);

}

/*
 * Pages through the user's pair history. Each call posts a PairResultListParm for the current page
 * of 15 items. On success it advances the page counter, replaces or extends the kept list, and
 * hands the new page to IPairHistoryView. The counter and list persist across calls, so
 * loadPairHistory(false) resets to page 0 and each loadPairHistory(true) continues from the last
 * non-empty page.
 */
package com.xys.groupsoc.presenter.pair;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.PairResultItem;
import com.xys.groupsoc.http.parm.PairResultListParm;
import com.xys.groupsoc.ui.activity.pair.IPairHistoryView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PairHistoryPresentImpl implements IPairHistoryPresent {

    private IPairHistoryView iPairHistoryView;
    /**
     * Items gathered across pages: a fresh load replaces this list and loadMore appends to it.
     */
    private List<PairResultItem> mUserlist = new ArrayList<>();
    /**
     * The next page to request, starting at 0; it advances only when a response holds at least one
     * item.
     */
    private int mPageIndex = 0;

    public PairHistoryPresentImpl(IPairHistoryView iPairHistoryView) {
        this.iPairHistoryView = iPairHistoryView;
    }

    @Override
    public void loadPairHistory(boolean loadMore) {
        // A fresh load restarts at page 0, while loadMore keeps the index left by earlier
        // responses.
        if (!loadMore)
            mPageIndex = 0;

        PairResultListParm pairResultListParm = new PairResultListParm();
        pairResultListParm.type = "1";
        // The index is read when the request is built but bumped only in the response, so two
        // loadMore calls made before the first reply ask for the same page.
        pairResultListParm.pageIndex = mPageIndex;
        pairResultListParm.pageSize = 15;

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(pairResultListParm, new ResponseHandler<List<PairResultItem>>() {
            @Override
            public void onComplete() {
                iPairHistoryView.hideProgress();
            }

            @Override
            public void onFailure(String e) {
                iPairHistoryView.showToast(e);
            }

            @Override
            public void onStart() {
                iPairHistoryView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                List<PairResultItem> pairResultItems = getEntity(new TypeToken<List<PairResultItem>>() {
                });
                // A null parse changes neither the index nor the list, and the view gets no
                // success call.
                if (null != pairResultItems) {
                    // Worked example: a first load returning 15 items moves the index to 1; a
                    // later loadMore returning 0 items leaves it at 1, so the next loadMore asks
                    // for page 1 again.
                    if (pairResultItems.size() > 0) {
                        mPageIndex++;
                    }
                    if (loadMore) {
                        mUserlist.addAll(pairResultItems);
                    } else {
                        // A fresh load makes the parsed list itself the kept list rather than
                        // copying it.
                        mUserlist = pairResultItems;
                    }
                    // The view is given only this page's items, not the gathered list, so
                    // appending on loadMore is left to the view.
                    iPairHistoryView.loadPairHistorySuccess(pairResultItems);
                }
            }
        });
    }
}

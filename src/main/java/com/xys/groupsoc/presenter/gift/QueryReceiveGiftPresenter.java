/*
 * Loads a user's gift receive records page by page and keeps them in one combined list for the
 * view. A fresh load resets the page index and the all-loaded flag. A load-more returns early when
 * that flag is set. The page size and user ID come from setters and are read on each later
 * request. The view is updated only when the response parses to a non-null list.
 */
package com.xys.groupsoc.presenter.gift;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.GiftReceiveRecordResult;
import com.xys.groupsoc.http.parm.ListParam;
import com.xys.groupsoc.ui.view.gift.IQueryReceiveGiftView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class QueryReceiveGiftPresenter {
    private IQueryReceiveGiftView iQueryReceiveGiftView;

    private List<GiftReceiveRecordResult> mReceiveRecordList=new ArrayList<>();
    /**
     * Next page to request. It advances only on a non-empty page.
     */
    private int mPageIndex=0;
    /**
     * Rows per request, 15 unless setPageSize changes it.
     */
    private int mPageSize=15;
    private boolean mIsLoadAllData;
    /**
     * Stays null until setmUserId is called, and is sent as is.
     */
    private String mUserId;

    public QueryReceiveGiftPresenter(IQueryReceiveGiftView iQueryReceiveGiftView) {
        this.iQueryReceiveGiftView = iQueryReceiveGiftView;
    }

    /**
     * 查询礼物收益记录
     */
    public void queryReceiveGift(final boolean isLoadMore) {
        if (!isLoadMore){
            mPageIndex=0;
            mIsLoadAllData=false;
        }else{
            if (mIsLoadAllData)//已经加载完全部数据，不需要去加载了
                return;
        }
        ListParam param=new ListParam("CODE0130");
        param.pageIndex=mPageIndex;
        param.pageSize=mPageSize;
        param.userId=mUserId;

        new HttpClient().sendPost(param, new ResponseHandler<List<GiftReceiveRecordResult>>(){

            @Override
            public void onComplete() {
                iQueryReceiveGiftView.hideProgress();
                iQueryReceiveGiftView.onLoadMoreEnd(mIsLoadAllData);
            }

            @Override
            public void onFailure(String msg) {
                iQueryReceiveGiftView.showToast(msg);
            }

            @Override
            public void onStart() {
                iQueryReceiveGiftView.showProgress();

                if (isLoadMore)
                    iQueryReceiveGiftView.onLoadMoreStart();
            }

            @Override
            public void processResponseOkData() {
                List<GiftReceiveRecordResult> receiveRecordList=  getEntity(new TypeToken<List<GiftReceiveRecordResult>>(){});

                // On a null parse nothing reaches the view except the progress and load-more end
                // callbacks.
                if (receiveRecordList!=null ){
                    if (receiveRecordList.size()>0){
                        mPageIndex++;
                    }

                    if (isLoadMore){
                        mReceiveRecordList.addAll(receiveRecordList);
                        // Only load-more gets a toast, which says whether new rows arrived.
                        iQueryReceiveGiftView.showToast(receiveRecordList.size()>0?"加载成功":"没有更多数据了");
                    }else{
                        // A fresh load replaces the combined list with the response list.
                        mReceiveRecordList=receiveRecordList;
                    }
                    iQueryReceiveGiftView.loadGiftRankListSuccess(mReceiveRecordList);
                }
            }
        });
    }

    /**
     * Takes effect from the next queryReceiveGift call.
     */
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * Takes effect from the next queryReceiveGift call.
     */
    public void setmUserId(String userId) {
        mUserId = userId;
    }
}

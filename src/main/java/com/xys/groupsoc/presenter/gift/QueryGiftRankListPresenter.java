/*
 * Runs gift ranking queries and hands each result to one ranking view. Every query sends a coded
 * request, shows progress while it runs and turns a failure message into a toast. The yesterday
 * and weekly ad boards share one method, and the type given to the constructor picks between them.
 * Today's receive ranking is paged at 10 rows. It keeps a combined list and an all-loaded flag,
 * and that flag blocks further load-more calls until a fresh load resets it.
 */
package com.xys.groupsoc.presenter.gift;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.GiftReceiveRankResult;
import com.xys.groupsoc.http.entity.YesterdayGiftRankResult;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.http.parm.ListParam;
import com.xys.groupsoc.ui.view.gift.IQueryGiftRankListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class QueryGiftRankListPresenter {
    /**
     * Values 1 and 2 select the request code in queryGiftReceiveRankList.
     */
    public static final int TYPE_YES_AD = 1;//昨日礼物广告榜
    public static final int TYPE_WEEK_AD =2;//本周礼物广告榜
    public static final int TYPE_WEEK_NOAD=3;//本周礼物榜(排除广告费)
    public static final int TYPE_WEEK_SEND=4;//本周送礼物榜
    private IQueryGiftRankListView iQueryGiftRankListView;

    /**
     * Combined today-ranking rows. A fresh load replaces it and a load-more appends to it.
     */
    private List<GiftReceiveRankResult> mGiftReceiveRankList=new ArrayList<>();
    /**
     * 1=昨日礼物广告榜    2=本周礼物广告榜
     */
    private int mQueryType;

    /**
     * Next page to ask for in queryTodayGiftReceiveRankList.
     */
    private int mPageIndex=0;
    /**
     * Set once an empty page comes back. While it is set, load-more calls return before sending
     * anything.
     */
    private boolean mIsLoadAllData;

    public QueryGiftRankListPresenter(IQueryGiftRankListView iQueryGiftRankListView, int type) {
        this.iQueryGiftRankListView = iQueryGiftRankListView;
        this.mQueryType = type;
    }

    /**
     * Leaves mQueryType at 0, which neither branch of queryGiftReceiveRankList matches.
     */
    public QueryGiftRankListPresenter(IQueryGiftRankListView iQueryGiftRankListView) {
        this.iQueryGiftRankListView = iQueryGiftRankListView;
    }

    /**
     * 按mQueryType查询昨日或本周礼物广告榜
     */
    public void queryGiftReceiveRankList(){
        EmptyParam parm=null;
        // The type selects the request code. Any type other than 1 or 2 leaves parm null.
        if (mQueryType== TYPE_YES_AD)
            parm= new EmptyParam("CODE0123");
        else if (mQueryType==TYPE_WEEK_AD){
            parm= new EmptyParam("CODE0128");
        }

        new HttpClient().sendPost(parm, new ResponseHandler<List<YesterdayGiftRankResult>>(){



            @Override
            public void onComplete() {
                super.onComplete();
                iQueryGiftRankListView.hideProgress();
            }

            @Override
            public void onFailure(String msg) {

                super.onFailure(msg);
                iQueryGiftRankListView.showToast(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryGiftRankListView.showProgress();
            }

            @Override
            public void processResponseOkData() {

               List<YesterdayGiftRankResult> giftRankList= getEntity(new TypeToken<List<YesterdayGiftRankResult>>(){});

               // The query type is passed back so the view can tell which board arrived.
               iQueryGiftRankListView.loadGiftRankListSuccess(giftRankList,mQueryType);

            }
        });
    }

    /**
     * 本周广告费排除后的礼物收益榜
     */
    public void queryGiftReceiveRankNoAdList(){
        // Single request without paging. The parsed list goes straight to the view.
        EmptyParam parm= new EmptyParam("CODE0145");

        new HttpClient().sendPost(parm, new ResponseHandler<List<GiftReceiveRankResult>>(){



            @Override
            public void onComplete() {
                super.onComplete();
                iQueryGiftRankListView.hideProgress();
            }

            @Override
            public void onFailure(String msg) {

                super.onFailure(msg);
                iQueryGiftRankListView.showToast(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryGiftRankListView.showProgress();
            }

            @Override
            public void processResponseOkData() {

               List<GiftReceiveRankResult> giftRankList= getEntity(new TypeToken<List<GiftReceiveRankResult>>(){});

               iQueryGiftRankListView.loadGiftRankListSuccess(giftRankList);

            }
        });
    }

    /**
     * 本周送礼物榜
     */
    public void queryGiftSendRankList(){
        // Same flow as the no-ad query but with a different code, again without paging.
        EmptyParam parm= new EmptyParam("CODE0131");

        new HttpClient().sendPost(parm, new ResponseHandler<List<GiftReceiveRankResult>>(){



            @Override
            public void onComplete() {
                super.onComplete();
                iQueryGiftRankListView.hideProgress();
            }

            @Override
            public void onFailure(String msg) {

                super.onFailure(msg);
                iQueryGiftRankListView.showToast(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryGiftRankListView.showProgress();
            }

            @Override
            public void processResponseOkData() {

               List<GiftReceiveRankResult> giftRankList= getEntity(new TypeToken<List<GiftReceiveRankResult>>(){});

               iQueryGiftRankListView.loadGiftRankListSuccess(giftRankList);

            }
        });
    }

    /**
     * 今日礼物收益榜 (分页, 每页10条)
     */
    public void queryTodayGiftReceiveRankList(final boolean isLoadMore){
        // A fresh load clears the paging state. A load-more after the last page returns early, so
        // no progress or callbacks fire.
        if (!isLoadMore){
            mPageIndex=0;
            mIsLoadAllData=false;
        }else{
            if (mIsLoadAllData)//已经加载完全部数据，不需要去加载了
                return;
        }
        // ListParam is used here so the request can carry page fields.
        ListParam parm= new ListParam("CODE0122");
        parm.pageIndex=mPageIndex;
        parm.pageSize=10;

        new HttpClient().sendPost(parm, new ResponseHandler<List<GiftReceiveRankResult>>(){



            @Override
            public void onComplete() {
                super.onComplete();
                iQueryGiftRankListView.hideProgress();
                // Passes the all-loaded flag so the view can stop offering more.
                iQueryGiftRankListView.onLoadMoreEnd(mIsLoadAllData);
            }

            @Override
            public void onFailure(String msg) {

                super.onFailure(msg);
                iQueryGiftRankListView.showToast(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryGiftRankListView.showProgress();

                // Only a load-more tells the view that a footer load has started.
                if (isLoadMore)
                    iQueryGiftRankListView.onLoadMoreStart();

            }

            @Override
            public void processResponseOkData() {

               List<GiftReceiveRankResult> giftRankList= getEntity(new TypeToken<List<GiftReceiveRankResult>>(){});


                // Example: page 0 returns 10 rows, so the index becomes 1. Page 1 returns none, so
                // a toast is shown, the flag is set and the index stays 1. The next load-more then
                // returns early.
                if (giftRankList != null ){
                    if (giftRankList.size()>0){
                        mPageIndex++;
                    }else
                    {
                        iQueryGiftRankListView.showToast("没有更多数据了");
                        mIsLoadAllData=true;
                    }

                    if (isLoadMore){
                        mGiftReceiveRankList.addAll(giftRankList);
                    }else{
                        mGiftReceiveRankList=giftRankList;
                    }
                }
               // Called even when the parse gives null, so the view then receives the existing
               // rows.
               iQueryGiftRankListView.loadGiftRankListSuccess(mGiftReceiveRankList);
            }
        });
    }

}

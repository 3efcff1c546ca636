/*
 * Fetches the coin price list with a single request that carries only a request code. Progress is
 * shown for the length of the request and the parsed list is passed straight to the view, with no
 * paging or caching. No failure handler is overridden here, so a failed request produces no view
 * call from this class.
 */
package com.xys.groupsoc.presenter.gift;

import com.xys.groupsoc.bean.CoinPrice;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.view.IQueryCoinPriceView;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class QueryCoinPriceListPresenter {
    private IQueryCoinPriceView iQueryCoinPriceView;

    public QueryCoinPriceListPresenter(IQueryCoinPriceView iQueryCoinPriceView) {
        this.iQueryCoinPriceView = iQueryCoinPriceView;

    }

    /**
     * 查询金币价格列表
     */
    public void queryCoinPrice(){
        // The request holds no fields beyond its code.
        EmptyParam parm= new EmptyParam("CODE0140");

        new HttpClient().sendPost(parm, new ResponseHandler<List<CoinPrice>>(){

            @Override
            public void onComplete() {
                super.onComplete();
                // The base behaviour runs first, then the view's progress indicator is hidden.
                iQueryCoinPriceView.hideProgress();
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryCoinPriceView.showProgress();
            }



            @Override
            public void processResponseOkData() {
               // The parsed list goes to the view as is, without any null or empty check.
               List<CoinPrice> coinPriceList= getEntity(new TypeToken<List<CoinPrice>>(){});
               iQueryCoinPriceView.loadCoinPriceSuccess(coinPriceList);

            }
        });
    }
}

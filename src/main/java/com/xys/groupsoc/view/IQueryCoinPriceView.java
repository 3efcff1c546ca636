/*
 * Callback contract for coin-price queries, receiving the loaded price list.
 */
package com.xys.groupsoc.view;

import com.xys.groupsoc.bean.CoinPrice;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IQueryCoinPriceView extends IBaseVIew{
    void loadCoinPriceSuccess(List<CoinPrice> dataList);
}

package com.xys.groupsoc.presenter.paidplay;

import com.xys.groupsoc.http.parm.CalculateDistanceParam;
import com.xys.groupsoc.http.parm.OrderStateChangeParam;

/**
 * 计算路程距离<br>
 */
public interface IChangeOrderStatePresenter {

    /**
     * 计算路程距离<br>
     * @param param 参数
     */
    void calculateDistance(CalculateDistanceParam param);


    /**
     * 更改订单状态<br>
     * @param param 参数
     */
    void changeOrderState(OrderStateChangeParam param);
}

/*
 * An order id and a deletion type. getTranCode always returns "CODE0115".
 */
package com.xys.groupsoc.http.parm;

public class DeleteOrderParam implements IAPIParams {
    public String orderId;
    public int type;// 1：逻辑删除订单 2：物理删除订单

    @Override
    public String getTranCode(){
        return "CODE0115";
    }
}

/*
 * Request parameters that start or stop paid play for one goods id, as chosen by handleType.
 */
package com.xys.groupsoc.http.parm;


public class StartOrStopPaidPlayParam implements IAPIParams {

    public String goodsId;
    public int handleType;

    @Override
    public String getTranCode() {
        return "CODE0093";
    }
}

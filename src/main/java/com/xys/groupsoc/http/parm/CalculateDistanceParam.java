/*
 * Two user ids, an order id and a latitude/longitude pair held as doubles. getTranCode returns
 * "CODE0192".
 */
package com.xys.groupsoc.http.parm;

public class CalculateDistanceParam implements IAPIParams {

    public String myUserId;
    public String orderId;
    public String otherUserId;
    public double latitude;
    public double longitude;

    @Override
    public String getTranCode() {
        return "CODE0192";
    }
}

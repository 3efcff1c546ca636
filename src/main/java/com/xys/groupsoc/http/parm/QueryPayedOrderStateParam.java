/*
 * A serial number and a user id. getTranCode returns "CODE0080".
 */
package com.xys.groupsoc.http.parm;

public class QueryPayedOrderStateParam implements IAPIParams {
    public String serialNumber;
    public String userId;

    @Override
    public String getTranCode(){
        return "CODE0080";
    }
}

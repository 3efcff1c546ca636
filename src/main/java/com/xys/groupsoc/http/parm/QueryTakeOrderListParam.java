/*
 * Paging fields and a state string. getTranCode returns "CODE0091".
 */
package com.xys.groupsoc.http.parm;

public class QueryTakeOrderListParam implements IAPIParams {
    public int pageIndex;
    public int pageSize;

    public String state;

    @Override
    public String getTranCode(){
        return "CODE0091";
    }
}

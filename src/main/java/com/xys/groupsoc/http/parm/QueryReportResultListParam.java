/*
 * Paging index and size only. getTranCode returns "CODE0069".
 */
package com.xys.groupsoc.http.parm;

public class QueryReportResultListParam implements IAPIParams {
    public int pageIndex;
    public int pageSize;

    public String getTranCode(){
        return "CODE0069";
    }
}

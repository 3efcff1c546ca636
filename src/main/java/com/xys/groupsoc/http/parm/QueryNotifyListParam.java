/*
 * Paging index and size only. getTranCode returns "CODE0096".
 */
package com.xys.groupsoc.http.parm;

public class QueryNotifyListParam implements IAPIParams {
    public int pageIndex;
    public int pageSize;
    public String getTranCode(){
        return "CODE0096";
    }
}

/*
 * Paging fields and the string dynamicsid to list. getTranCode returns "CODE0006".
 */
package com.xys.groupsoc.http.parm;

public class QueryCommentListParm implements IAPIParams{
    public String getTranCode(){
        return "CODE0006";
    }
    public int pageIndex;
    public int pageSize;
    public String dynamicsid;
}

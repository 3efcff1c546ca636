/*
 * Paging fields and a followType. getTranCode returns "CODE0015".
 */
package com.xys.groupsoc.http.parm;

public class QueryMyFollowListParm implements IAPIParams{
    public String getTranCode(){
        return "CODE0015";
    }
    public int pageIndex;
    public int pageSize;
    public int followType;
}

/*
 * A type plus paging index and size. getTranCode returns "CODE0207".
 */
package com.xys.groupsoc.http.parm;

public class QueryLikeListParm implements IAPIParams {
    public int type;
    public int pageIndex;
    public int pageSize;

    @Override
    public String getTranCode(){
        return "CODE0207";
    }
}

/*
 * Paging index and size with a code taken from the constructor. getTranCode returns the public
 * tranCode field as it is currently set.
 */
package com.xys.groupsoc.http.parm;

public class QueryUnReadMsgListParam implements IAPIParams{
    public int pageIndex;
    public int pageSize;

    public String tranCode;
    public QueryUnReadMsgListParam(String tranCode){
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode(){
        return tranCode;
    }
}

/*
 * Paging fields and a user id, with the code string supplied at construction and returned
 * unchanged by getTranCode.
 */
package com.xys.groupsoc.http.parm;

public class ListParam implements IAPIParams{
    public int pageIndex;
    public int pageSize;
    public String userId;
    public String tranCode;
    public ListParam(String tranCode){
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode(){
        return tranCode;
    }
}

/*
 * Paging fields and a state string. The code comes from the constructor, so different order lists
 * can share this one class.
 */
package com.xys.groupsoc.http.parm;

public class QueryOrderListParam implements IAPIParams {
    public int pageIndex;
    public int pageSize;
    public String state;
    public String tranCode;
    public QueryOrderListParam(String tranCode){
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode(){
        return tranCode;
    }
}

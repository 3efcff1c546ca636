/*
 * List filters (type, city, nullable state, user id, service name and a home-recommend flag) plus
 * paging. getTranCode returns the public tranCode, which the constructor sets and which can be
 * reassigned later.
 */
package com.xys.groupsoc.http.parm;

public class QueryPaidPlayListParam implements IAPIParams {
    public String tranCode;
    public String type;
    public String city;
    public int pageIndex;
    public int pageSize;
    public Integer state;
    public String userId;
    public String serviceType;// 服务项目名称
    public boolean isHomeRecommend;
    public QueryPaidPlayListParam(String tranCode){
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode(){
        return tranCode;
    }
}

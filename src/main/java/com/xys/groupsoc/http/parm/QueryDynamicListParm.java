/*
 * Paging, city and province filters, two user ids and a dynamicType. The sole constructor sets the
 * private tranCode, which has no setter, so getTranCode returns exactly the code given at
 * creation.
 */
package com.xys.groupsoc.http.parm;

public class QueryDynamicListParm implements IAPIParams {
    public String getTranCode(){
        return tranCode;
    }
    public String city;
    public String province;
    public int pageIndex;
    public int pageSize;
    public String userId;
    public String myUserid;//博主userId，用户识别用户是博主还是其他用户

    private String tranCode;

    // 动态类型，0 普通动态 1 认证视频动态
    public int dynamicType;

    public QueryDynamicListParm(String tranCode){
        this.tranCode = tranCode;
    }
}

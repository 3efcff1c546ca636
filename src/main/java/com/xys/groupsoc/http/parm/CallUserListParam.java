/*
 * Paging fields plus age and sex filters, which stay null when unset. getTranCode returns
 * "CODE0146".
 */
package com.xys.groupsoc.http.parm;

public class CallUserListParam implements IAPIParams{

    public int pageIndex;

    public int pageSize;

    public Integer age;

    public Integer sex;

    public String getTranCode(){
        return "CODE0146";
    }
}

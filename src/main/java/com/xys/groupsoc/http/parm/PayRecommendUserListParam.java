/*
 * Nullable age and sex filters only. getTranCode returns "CODE0149".
 */
package com.xys.groupsoc.http.parm;

public class PayRecommendUserListParam implements IAPIParams {
    public Integer age;
    public Integer sex;

    public String getTranCode(){
        return "CODE0149";
    }
}

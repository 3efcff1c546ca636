/*
 * A numeric dynamics id and an isLike flag. getTranCode returns "CODE0004".
 */
package com.xys.groupsoc.http.parm;

public class DynamicLikeParm implements IAPIParams {
    public String getTranCode(){
        return "CODE0004";
    }
    public long dynamicsId;
    public int isLike;
}

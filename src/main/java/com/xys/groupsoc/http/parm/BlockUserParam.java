/*
 * Two user ids, blockUserId and userId. getTranCode returns "CODE0117".
 */
package com.xys.groupsoc.http.parm;

public class BlockUserParam implements IAPIParams{
    public String blockUserId;
    public String userId;

    public String getTranCode(){
        return "CODE0117";
    }
}

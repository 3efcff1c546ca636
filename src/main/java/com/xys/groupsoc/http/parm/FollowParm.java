/*
 * An isfollow flag and a target user id. getTranCode returns "CODE0012".
 */
package com.xys.groupsoc.http.parm;

public class FollowParm implements IAPIParams{
    public int isfollow;
    public String userid;

    public String getTranCode(){
        return "CODE0012";
    }
}

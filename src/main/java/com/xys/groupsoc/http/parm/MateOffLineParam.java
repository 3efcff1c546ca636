/*
 * Circle id, online flag, city and sex. getTranCode returns "CODE0180".
 */
package com.xys.groupsoc.http.parm;

public class MateOffLineParam implements IAPIParams{
    public int circleId;
    public int isOnline;
    public String city;
    public int sex;

    @Override
    public String getTranCode(){
        return "CODE0180";
    }
}

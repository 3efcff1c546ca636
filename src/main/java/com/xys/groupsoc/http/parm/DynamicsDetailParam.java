/*
 * Carries only a string dynamicsid. getTranCode returns "CODE0033".
 */
package com.xys.groupsoc.http.parm;

public class DynamicsDetailParam implements IAPIParams {
    public String getTranCode(){
        return "CODE0033";
    }

    public String dynamicsid;
}

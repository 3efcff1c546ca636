/*
 * Carries only a serial number string. getTranCode returns "CODE0026".
 */
package com.xys.groupsoc.http.parm;

public class MembershipParm implements IAPIParams{
    public String getTranCode(){
        return "CODE0026";
    }
    public String serialNumber;
}

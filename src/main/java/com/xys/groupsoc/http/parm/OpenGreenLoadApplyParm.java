/*
 * An apply id, a serial number and a float money amount. getTranCode returns "CODE0027".
 */
package com.xys.groupsoc.http.parm;

public class OpenGreenLoadApplyParm implements IAPIParams{
    public String applyid;
    public String serialNumber;
    public float money;

    public String getTranCode(){
        return "CODE0027";
    }
}

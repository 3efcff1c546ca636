/*
 * Phone, password, code, coordinates and app version, all as strings. getTranCode returns
 * "CODE0007".
 */
package com.xys.groupsoc.http.parm;

public class LoginParm implements IAPIParams {
    public String phone;
    public String password;
    public String code;
    public String longitude;
    public String latitude;
    public String appversion;

    public String getTranCode(){
        return "CODE0007";
    }
}

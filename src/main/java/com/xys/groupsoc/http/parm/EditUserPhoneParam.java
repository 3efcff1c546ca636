/*
 * Phone number, an isContainPassword flag that defaults to false, and a password. getTranCode
 * returns "CODE0103".
 */
package com.xys.groupsoc.http.parm;

public class EditUserPhoneParam implements IAPIParams{
    public String phone;

    //是否包含手机号密码，true：包含；false：不包含即验证码登录；默认不包含
    public boolean isContainPassword;

    public String password;

    public String getTranCode(){
        return "CODE0103";
    }
}

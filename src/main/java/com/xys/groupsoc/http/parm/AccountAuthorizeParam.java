/*
 * Parameter bean whose getTranCode always returns "CODE0045". Money is held as a float, and
 * authorizeWay selects how the account is opened.
 */
package com.xys.groupsoc.http.parm;

public class AccountAuthorizeParam implements IAPIParams{
    public String serialNumber;
    public float money;
    public String inviteCode;
    // 开通方式 0 现金入会，1 金币入会
    public int authorizeWay;

    @Override
    public String getTranCode(){
        return "CODE0045";
    }
}

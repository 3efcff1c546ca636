/*
 * Name and ID card number as strings. getTranCode returns "CODE0114".
 */
package com.xys.groupsoc.http.parm;

public class IdCardOCRVerifyParam implements IAPIParams {
    public String name;
    public String idCard;

    @Override
    public String getTranCode() {
        return "CODE0114";
    }
}

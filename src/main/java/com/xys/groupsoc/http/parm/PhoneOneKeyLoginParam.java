/*
 * Operator, token and opToken strings. getTranCode returns "CODE0160".
 */
package com.xys.groupsoc.http.parm;

public class PhoneOneKeyLoginParam implements IAPIParams {
    public String operator;
    public String token;
    public String opToken;

    @Override
    public String getTranCode(){
        return "CODE0160";
    }
}

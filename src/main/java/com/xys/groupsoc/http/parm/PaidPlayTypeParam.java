/*
 * Carries only a serviceType string. getTranCode returns "CODE0081".
 */
package com.xys.groupsoc.http.parm;

public class PaidPlayTypeParam implements IAPIParams {
    public String serviceType;

    @Override
    public String getTranCode() {
        return "CODE0081";
    }
}

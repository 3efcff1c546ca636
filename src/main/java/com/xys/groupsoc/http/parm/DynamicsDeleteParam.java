/*
 * Carries only a string dynamicsid. getTranCode returns "CODE0037".
 */
package com.xys.groupsoc.http.parm;

public class DynamicsDeleteParam implements IAPIParams {
    public String getTranCode() {
        return "CODE0037";
    }

    public String dynamicsid;
}

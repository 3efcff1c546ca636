/*
 * Parameter beans implement this to report their code string.
 */
package com.xys.groupsoc.http.parm;

public interface IAPIParams {
    String getTranCode();
}

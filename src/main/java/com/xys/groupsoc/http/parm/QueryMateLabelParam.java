/*
 * Nullable sex and grade id filters. getTranCode returns "CODE0171".
 */
package com.xys.groupsoc.http.parm;

public class QueryMateLabelParam implements IAPIParams{
    public Integer sex;// 1是男 0是女
    public Integer gradeId;

    public String getTranCode(){
        return "CODE0171";
    }
}

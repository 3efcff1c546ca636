/*
 * An isHomeMateLabel flag and a nullable sex filter. getTranCode returns "CODE0175".
 */
package com.xys.groupsoc.http.parm;

//标签查询
public class QueryAllLabelParam implements IAPIParams{
    public int isHomeMateLabel;
    public Integer sex;// 1是男 0是女

    public String getTranCode(){
        return "CODE0175";
    }
}

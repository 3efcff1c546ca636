/*
 * A string type plus paging index and size. getTranCode returns "CODE0019".
 */
package com.xys.groupsoc.http.parm;

public class PairResultListParm implements IAPIParams{
    public String getTranCode(){
        return "CODE0019";
    }
    public String type;
    public int pageIndex;
    public int pageSize;

}

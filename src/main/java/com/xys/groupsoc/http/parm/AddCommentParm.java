/*
 * Comment parameters, with the time and ids held as strings. getTranCode returns "CODE0005".
 */
package com.xys.groupsoc.http.parm;

public class AddCommentParm implements IAPIParams{
    public int type;
    public String content;
    public String datatime;
    public String dynamicsid;
    public String origin_comment_userid;

    public String getTranCode(){
        return "CODE0005";
    }
}

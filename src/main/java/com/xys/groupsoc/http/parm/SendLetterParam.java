/*
 * Request parameters for sending a letter with a title and body text to one user.
 */
package com.xys.groupsoc.http.parm;


public class SendLetterParam implements IAPIParams {

    public String receiveUserId;
    public String title;
    public String text;


    @Override
    public String getTranCode() {
        return "CODE0052";
    }
}

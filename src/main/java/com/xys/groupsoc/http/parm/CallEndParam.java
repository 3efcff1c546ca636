/*
 * Call type, sender and receiver ids, a long start timestamp and a nullable Integer timecount.
 * getTranCode returns "CODE0143".
 */
package com.xys.groupsoc.http.parm;

public class CallEndParam implements IAPIParams {
    public int type;
    public String receiveUserId;
    public String sendUserId;
    public long startTimestamp;
    public Integer timecount;

    @Override
    public String getTranCode(){
        return "CODE0143";
    }
}

/*
 * Request parameters for sending a gift with its coin amount from one user to another.
 */
package com.xys.groupsoc.http.parm;

public class SendGiftParam implements IAPIParams {

    public String sendUserId;
    public String receiveUserId;
    public long giftCoin;
    public String giftId;

    @Override
    public String getTranCode() {
        return "CODE0121";
    }

}

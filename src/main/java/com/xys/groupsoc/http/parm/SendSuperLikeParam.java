/*
 * Request parameters for a super like sent to one user, with an explosion-light flag and a
 * message.
 */
package com.xys.groupsoc.http.parm;

public class SendSuperLikeParam implements IAPIParams {

    public String receiveUserId;
    public boolean isExplosionLight;
    public String leaveMessage;

    @Override
    public String getTranCode() {
        return "CODE0051";
    }
}

/*
 * Generic envelope holding a request number and timestamp, caller identity fields (user id, token,
 * sign, ip, channel, device info) and a typed requestData payload.
 */
package com.xys.groupsoc.http.parm;

public class RequestBaseParm<T> {
    public String requestNo;
    public long requestTimestamp;

    public String userId;
    public String token;
    public String sign;
    public String ip;
    public String channel;
    public String deviceInfo;

    public T requestData;

    /**
     * Omits sign, ip, channel and deviceInfo. The long timestamp is printed inside quotes.
     */
    @Override
    public String toString() {
        return "RequestBaseParm{" +
                "requestNo='" + requestNo + '\'' +
                ", requestTimestamp='" + requestTimestamp + '\'' +
                ", userID='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", requestData=" + requestData +
                '}';
    }
}

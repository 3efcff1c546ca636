/*
 * Public-field record of one received gift: the gift id, sender and receiver ids, the time and
 * coin value as nullable Longs, plus profile display fields.
 */
package com.xys.groupsoc.http.entity;

public class GiftReceiveRecordResult {

    public String giftId;

    public String sendUserId;

    public String receiveUserId;

    public Long timestamp;

    public Long giftCoin;

    public String iconurl;
    public String iconurl_smaller;

    public String nickname;

    public int sex;

    public String city;

    public String birthday;

    public String userId;

    public Integer accountstate;


}

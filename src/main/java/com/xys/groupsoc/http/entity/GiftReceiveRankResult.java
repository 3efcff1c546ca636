/*
 * Public-field row for a gift-receiving ranking. It holds coin and gift totals as nullable Longs
 * plus the receiver's profile fields.
 */
package com.xys.groupsoc.http.entity;

public class GiftReceiveRankResult {
    public Long coinCount;
    public Long giftCount;
    public String iconurl;
    public String iconurl_smaller;

    public String nickname;

    public int sex;

    public String city;

    public String birthday;

    public String userId;

    public String sign;
    public Integer accountstate;
}

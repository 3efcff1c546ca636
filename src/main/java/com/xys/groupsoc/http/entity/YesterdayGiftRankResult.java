/*
 * Bundles a gift ranking result with its ranking ad slot.
 */
package com.xys.groupsoc.http.entity;

public class YesterdayGiftRankResult {

    // 礼物排行榜
    public GiftReceiveRankResult giftReceiveRankResult;

    // 礼物排行榜广告位
    public GiftRankAd giftRankAd;
}

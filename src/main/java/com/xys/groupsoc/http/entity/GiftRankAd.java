/*
 * Bean for an advertisement entry with getters and setters. The String setters trim whitespace and
 * keep null, while Date, Long and Integer values are stored as given. The nested ADType enum turns
 * the integer type code into a named kind and defaults to ForCP for codes it does not know.
 */
package com.xys.groupsoc.http.entity;

import java.util.Date;

public class GiftRankAd {
    private String id;

    private String goodsId;

    private String imageUrl;

    /**
     * Held as a Date object, while timestamp holds a separate Long, and nothing here keeps the two
     * consistent.
     */
    private Date datetime;

    private String url;

    private Long timestamp;

    /**
     * 0 => 在线抽盒活动宣传广告（找对象）
     * 1 => 专属约玩技能宣传广告
     */
    private Integer type;

    private String name;

    private String userId;

    /**
     * 0 => 失效 1 => 生效
     */
    private Integer state;

    private String remark;

    public String getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Date getDatetime() {
        return datetime;
    }

    public String getUrl() {
        return url;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }

    public void setId(String id) {
        // Trims surrounding whitespace, so " 12 " is stored as "12"; a null id stays null instead
        // of throwing.
        this.id = id == null ? null : id.trim();
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId == null ? null : goodsId.trim();
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl == null ? null : imageUrl.trim();
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public void setUrl(String url) {
        this.url = url == null ? null : url.trim();
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? null : userId.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    /**
     * Codes 0 and 1 line up with the values documented on the type field.
     */
    public enum ADType {
        ForCP(0, "找对象"),
        Goods(1, "陪玩技能");

        public int value;
        public String desc;

        ADType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Scans the constants by code, so getOrderType(1) returns Goods. Anything else, for
         * example 5 or -1, returns ForCP rather than null, so callers cannot tell an unknown code
         * from 0.
         */
        public static ADType getOrderType(int value) {
            for (ADType placeType : values()) {
                if (placeType.value == value) {
                    return placeType;
                }
            }
            return ForCP;
        }
    }
}

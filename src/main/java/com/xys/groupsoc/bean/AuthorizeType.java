/*
 * Two constants, each holding a number and a text label. getOrderType finds a constant by its
 * number and falls back to WeiXin when none matches: 2 gives ALiPay, 7 gives WeiXin.
 */
package com.xys.groupsoc.bean;

/**
 * description: 未到账,已经到账
 */

public enum AuthorizeType {

    WeiXin(1, "已到账"),
    ALiPay(2, "未到账");

    public int value;
    public String desc;

    AuthorizeType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public static AuthorizeType getOrderType(int type) {
        for (AuthorizeType memberState : values()) {
            if (memberState.value == type) {
                return memberState;
            }
        }
        return WeiXin;
    }
}

package com.xys.groupsoc.bean;

/**
 * WeChat pay result; code 0 means paid.
 */
public class WeiXinPayMessageEvent {
    public int code;

    public WeiXinPayMessageEvent(int code) {
        this.code = code;
    }
}

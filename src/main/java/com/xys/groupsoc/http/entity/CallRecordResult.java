package com.xys.groupsoc.http.entity;

import java.util.Date;

/**
 * One entry in the call and money record list. All fields are public and may be null when absent.
 */
public class CallRecordResult {
    /**
     * 时间戳
     */
    public Long timestamp;

    /**
     * 0 消费 1 充值 2 解冻 ，4 vip开通
     */
    public Integer type;

    /**
     * 收益描述
     */
    public String money;

    /**
     * 收入or消费
     */
    public Integer coin;

    /**
     * 备注
     */
    public String remark;

    /**
     * 通话时长
     */
    public Integer timecount;

    /**
     * 状态 0，已生效 1，未生效
     */
    public Integer state;

    /**
     * Holds the same moment as timestamp, but as a Date value.
     */
    public Date datetime;

    public Integer id;

    /**
     * 浏览足迹对象头像
     */
    public String iconurl;

    /**
     * 浏览足迹对象头像（小）
     */
    public String iconurl_smaller;

    /**
     * 浏览足迹对象昵称
     */
    public String nickname;

    /**
     * 付款人userId
     */
    public String sendUserId;

    /**
     * 收款人userId
     */
    public String receiveUserId;
}

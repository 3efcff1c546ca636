package com.xys.groupsoc.bean;

/**
 * Public fields only, with no methods to trim or check values. money is a primitive float
 * defaulting to 0, while mouth and timestamp are boxed and start as null.
 */
public class MembershipRecord {

    public String id;
    public String userid;
    public String serialNumber;
    public String goodsId;
    public String datetime;
    public Integer mouth;
    public int type;//0为充值会员，1为系统赠送
    public String permonthMoney;
    public float money;
    public String payState;
    public Long timestamp;
    public String remark;

    public String payStateDesc;
    public String payStateSubDesc;
    public int count;
    public String leaveContact;
}

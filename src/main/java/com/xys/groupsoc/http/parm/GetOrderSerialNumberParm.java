package com.xys.groupsoc.http.parm;

import java.io.Serializable;

/**
 * Order creation request; it is Serializable so it can pass through Intents.
 */
public class GetOrderSerialNumberParm implements IAPIParams, Serializable{
    /**
     * 商品id
     */
    public String goodsId;
    /**
     * 会员类型 0银卡 1金卡 2钻石 3面膜单次 4面膜长期 5其他支付服务项目
     */
    public int type;
    /**
     * 购买会员的月份数
     */
    public int mouth;

    /**
     * 购买金额
     */
    public float money;

    /**
     * 支持的支付方式 0：微信支付 1：支付宝支付 3：userSign支付
     */
    public int supportPayWay;

    /**
     * The payWay chosen for this order, as opposed to supportPayWay.
     */
    public int payWay;

    public String name;

    /**
     * 购买数量
     */
    public int count;
    /**
     * ip and device_info are the client's own details, sent along with the order.
     */
    public String ip;
    public String device_info;

    public String leaveContact;// 接单醒过来后联系方式

    public String getTranCode(){
        return "CODE0025";
    }
}

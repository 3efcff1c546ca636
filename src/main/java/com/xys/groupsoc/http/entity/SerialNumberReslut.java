/*
 * Public-field payment payload: a pay-way code, a serial number, string and map pay results, and
 * three setting strings.
 */
package com.xys.groupsoc.http.entity;

import java.util.Map;

public class SerialNumberReslut {

    /**
     * 0 => 支付宝
     */
    public int payWay;

    public String serialNumber;

    public String aLiPayResult;

    public Map<String, String> weiXinPayResult;

    public String PID;
    public String APPID;
    public String RSA2_PRIVATE;
}

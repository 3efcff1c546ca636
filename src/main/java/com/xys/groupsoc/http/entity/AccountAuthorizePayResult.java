/*
 * Public-field holder for an authorization payment outcome: prior frozen flag, paid amount and
 * description.
 */
package com.xys.groupsoc.http.entity;

public class AccountAuthorizePayResult {

    /**
     * 如果是冻结需要支付成功的
     * 是否是冻结前就是冻结状态
     */
    public boolean isFrozenBefore;

    /**
     * 支付金额
     */
    public float payMoney;

    /**
     * 描述
     */
    public String desc;
}

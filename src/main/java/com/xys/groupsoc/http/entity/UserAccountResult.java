package com.xys.groupsoc.http.entity;

/**
 * Account state reply; accountUnnormal is filled only when accountState is 1.
 */
public class UserAccountResult {

    // 账号状态 0 正常账号，1 账号异常，需要申诉解冻
    public int accountState;

    // 账号异常时 存在数据
    public AccountUnnormal accountUnnormal;

    // 账号异常说明
    public String desc;

}

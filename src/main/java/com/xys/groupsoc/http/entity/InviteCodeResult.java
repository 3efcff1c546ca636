package com.xys.groupsoc.http.entity;

/**
 * Invite code together with its usability state.
 */
public class InviteCodeResult {
    public String code;

    /**
     * 0 => 可以使用
     * 1 => 邀请次数已用完
     * 2 => 极度危险
     * 3 => 已经过期
     */
    public int state;
}

package com.xys.groupsoc.bean;

/**
 * The current user's coin balance (CODE0087), cached by UserUtil.
 */
public class Wallet {
    private long coin;

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }
}

package com.xys.groupsoc.bean.pair;

/**
 * The current user's application to a pairing activity.
 */
public class PairApply {
    private String successRate;// 整数百分比

    public String getSuccessRate() {
        return successRate;
    }
}

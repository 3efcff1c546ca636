/*
 * Holds the match success rate as a String, not as a number.
 */
package com.xys.groupsoc.http.entity;

public class OnlineCpApply {

    /**
     * 匹配成功率
     */
    public String successRate;
}

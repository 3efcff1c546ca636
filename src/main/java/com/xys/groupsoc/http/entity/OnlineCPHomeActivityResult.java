/*
 * Holds an OnlineCpApply and an apply count; a positive count means the user has already applied.
 */
package com.xys.groupsoc.http.entity;

public class OnlineCPHomeActivityResult {

    public OnlineCpApply onlineCpApply;

    /**
     * > 0  => 已报名
     * == 0 => 未报名过
     */
    public int applyCount;
}

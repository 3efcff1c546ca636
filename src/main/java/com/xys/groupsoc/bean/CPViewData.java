/*
 * Display values in public fields; with no constructor, strings start as null and numbers as 0.
 */
package com.xys.groupsoc.bean;

public class CPViewData {

    public String topViewName;
    public String activityName;
    public String endTimeDesc;
    public int applyCount;
    public long remainTimestamp;
    public String joinStateDesc;
}

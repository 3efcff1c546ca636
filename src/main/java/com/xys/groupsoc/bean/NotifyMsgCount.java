package com.xys.groupsoc.bean;

/**
 * Two public int counters, both 0 until assigned.
 */
public class NotifyMsgCount {
    public int visitCount;//访问量
    public int followedByOtherCount;
}

package com.xys.groupsoc.bean.pair;

/**
 * 活动状态包括是否让配对、及状态 (json返回)
 * 用户用户活动 得到的 活动报名 结果
 */

public class ActivityResult  {
    // 活动信息
    public PairActivity activity;
    // 用户是否报名了此活动 存在代表已有记录 不能再报名了
    public PairApply pairApply;
    //用户是否让配对 存在代表已有配对记录
    public PairResult pairResult;
    // 本活动的报名人数
    public int applyCount;

}

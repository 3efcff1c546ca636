/*
 * Public-field set of unread counters, one per message category. Each is a primitive int, so an
 * unset counter reads as 0 rather than null.
 */
package com.xys.groupsoc.http.entity;

public class UnReadMsgCountResult {

    /**
     * 接收到私信的数量
     */
    public int unReadReceivedLetterCount;

    /**
     * 未读系统通知个数
     */
    public int unReadSysNotifyCount;

    /**
     * 玩法被点赞的数量
     */
    public int unReadDynamicsLikeCount;

    /**
     * 玩法被评论的数量
     */
    public int unReadCommentCount;

    /**
     * 我的被骚扰的结果数量
     */
    public int unReadReportResultCount;

    /**
     * 未读喜欢通知个数
     */
    public int unReadReceivedSuperLikeCount;

}

/*
 * Private fields with getters and setters for a user's chat record: an id, a user id, the time of
 * the last chat and today's message count.
 */
package com.xys.groupsoc.http.entity;

public class UserChatChance {

    /**
     * All fields are boxed and start as null. Unboxing a getter's result before its setter has run
     * throws NullPointerException.
     */
    private Integer id;
    /**
     * 用户ID
     */
    private Integer userId;
    /**
     * 最后一次聊天时间
     */
    private Long lastChatTime;
    /**
     * 当日聊天消息数
     */
    private Integer todayChatCount;

    public Integer getId() {
        return id;
    }

    public Long getLastChatTime() {
        return lastChatTime;
    }

    public Integer getTodayChatCount() {
        return todayChatCount;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastChatTime(Long lastChatTime) {
        this.lastChatTime = lastChatTime;
    }

    public void setTodayChatCount(Integer todayChatCount) {
        this.todayChatCount = todayChatCount;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}

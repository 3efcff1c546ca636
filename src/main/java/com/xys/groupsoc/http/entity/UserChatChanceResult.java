/*
 * Pairs a chat-chance record with an int count, which defaults to zero.
 */
package com.xys.groupsoc.http.entity;

public class UserChatChanceResult {
    // 成员聊天机会
    public UserChatChance userChatChance;

    // 成员当前一级禁聊时间段内用户可免费发起消息数
    public int userChatOneLevelCount;
}

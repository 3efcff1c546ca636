package com.xys.groupsoc.bean;

/**
 * 好友关系
 */
public class FriendRelation {
}

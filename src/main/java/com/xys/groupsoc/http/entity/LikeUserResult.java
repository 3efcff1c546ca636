package com.xys.groupsoc.http.entity;

/**
 * Result of liking a user. When isMate is set, otherUserId is 0.
 */
public class LikeUserResult {

    /**
     *  =》 若是一对，则为0
     *  =》 若不是一对，则为 userId
     */
    public int otherUserId;

    /**
     * 是否是一对
     */
    public int isMate;
}

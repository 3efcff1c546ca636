/*
 * Wraps an UnReadMsgCountResult reference exactly as it was passed in.
 */
package com.xys.groupsoc.bean;

import com.xys.groupsoc.http.entity.UnReadMsgCountResult;

public class UnReadMessageEvent {
    /**
     * Public and reassignable; it may hold null if null was passed to the constructor.
     */
    public UnReadMsgCountResult unReadMsgCountResult;

    public UnReadMessageEvent(UnReadMsgCountResult unReadMsgCountResult) {
        this.unReadMsgCountResult = unReadMsgCountResult;
    }
}

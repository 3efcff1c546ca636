package com.xys.groupsoc.bean;

/**
 * Holds a boxed Long count fixed at construction; it may be null.
 */
public class MessageCountChangeEvent {
    private Long count;

    public MessageCountChangeEvent(Long count) {
        this.count = count;
    }

    public Long getCount() {
        return count;
    }
}

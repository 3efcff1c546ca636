package com.xys.groupsoc.bean;

/**
 * A new chat message pushed by the web chat page.
 */
public class Conversation {
    private int id;
    private int fromUserId;
    private String lastText;
    private String extra;// JSON

    public int getId() {
        return id;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public String getLastText() {
        return lastText;
    }

    public String getExtra() {
        return extra;
    }
}

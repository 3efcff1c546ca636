// Stand-in for the Hyphenate chat SDK's message: a text message with string attributes, kept by
// the in-process store of EMChatManager. createTxtReceiveMessage is this stand-in's entry point for
// tests: it builds a message from another user to the current one, to hand to
// EMChatManager.deliverMessage.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    private final Direct direct;
    private final String from;
    private final String to;
    private final long msgTime;
    private final EMMessageBody body;
    private final Map<String, String> attributes = new HashMap<>();
    volatile boolean unread;

    private EMMessage(Direct direct, String from, String to, EMMessageBody body) {
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = System.currentTimeMillis();
        this.unread = direct == Direct.RECEIVE;
    }

    /** A text message from the current user to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Direct.SEND, EMClient.getInstance().getCurrentUser(), username, new EMTextMessageBody(content));
    }

    /** A text message from another user to the current user (entry point for tests). */
    public static EMMessage createTxtReceiveMessage(String content, String from) {
        return new EMMessage(Direct.RECEIVE, from, EMClient.getInstance().getCurrentUser(), new EMTextMessageBody(content));
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized String getStringAttribute(String key) throws HyphenateException {
        if (!attributes.containsKey(key)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + key + " not found");
        }
        return attributes.get(key);
    }

    /** The other user of a one-to-one chat: the conversation this message belongs to. */
    String conversationId() {
        return direct == Direct.RECEIVE ? from : to;
    }
}

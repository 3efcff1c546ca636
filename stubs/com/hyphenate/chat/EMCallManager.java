// Stand-in for the Hyphenate chat SDK's call manager: only the action of the incoming-call
// broadcast, which nothing sends here (there are no calls without a server).
package com.hyphenate.chat;

public class EMCallManager {
    private static final String INCOMING_CALL_ACTION = "com.hyphenate.chat.INCOMING_CALL";

    public String getIncomingCallBroadcastAction() {
        return INCOMING_CALL_ACTION;
    }
}

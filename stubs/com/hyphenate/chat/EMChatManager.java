// Stand-in for the Hyphenate chat SDK's chat manager: an in-process store of the current user's
// conversations. There is no chat server: a sent message goes into the conversation with its
// receiver. deliverMessage is this stand-in's entry point for incoming messages (for tests, or
// anything that plays the server): it stores the message as unread and tells the message
// listeners on the main thread.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    /** The conversations of one user; "kept" ones were deleted from the list with their messages kept. */
    private static class UserStore {
        final Map<String, EMConversation> listed = new LinkedHashMap<>();
        final Map<String, EMConversation> kept = new HashMap<>();
    }

    private final Map<String, UserStore> stores = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** The store lives in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /**
     * The message is stored at once on the calling thread, and nothing reports progress or
     * success, whereas the SDK sends it asynchronously and reports through the message's status
     * callback.
     */
    public synchronized void sendMessage(EMMessage message) {
        conversationFor(message).addMessage(message);
    }

    /** The app reads no listened mark, so none is kept. */
    public void setMessageListened(EMMessage message) {
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : store().listed.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public int getUnreadMsgsCount() {
        return getUnreadMessageCount();
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(store().listed);
    }

    /** Removes the conversation from the list; its messages stay (read) unless deleteMessages. */
    public synchronized boolean deleteConversation(String conversationId, boolean deleteMessages) {
        UserStore store = store();
        EMConversation conversation = store.listed.remove(conversationId);
        if (conversation == null) {
            return false;
        }
        conversation.markAllMessagesAsRead();
        if (!deleteMessages) {
            store.kept.put(conversationId, conversation);
        }
        return true;
    }

    /** Empties the store and drops the listeners (EMClient.init: a new app process). */
    synchronized void clear() {
        stores.clear();
        messageListeners.clear();
    }

    /** Entry point for incoming messages (see the header). */
    public void deliverMessage(EMMessage message) {
        synchronized (this) {
            conversationFor(message).addMessage(message);
        }
        final List<EMMessage> messages = new ArrayList<>();
        messages.add(message);
        EMClient.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : messageListeners) {
                    listener.onMessageReceived(messages);
                }
            }
        });
    }

    private UserStore store() {
        String user = EMClient.getInstance().getCurrentUser();
        String key = user == null ? "" : user;
        UserStore store = stores.get(key);
        if (store == null) {
            store = new UserStore();
            stores.put(key, store);
        }
        return store;
    }

    private EMConversation conversationFor(EMMessage message) {
        UserStore store = store();
        String id = message.conversationId();
        EMConversation conversation = store.listed.get(id);
        if (conversation == null) {
            conversation = store.kept.remove(id);
            if (conversation == null) {
                conversation = new EMConversation(id, EMConversation.EMConversationType.Chat);
            }
            store.listed.put(id, conversation);
        }
        return conversation;
    }
}

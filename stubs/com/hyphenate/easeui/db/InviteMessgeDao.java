// Stand-in for the EaseUI demo's table of friend invitations (the app's InviteMessage records) and
// their unread counter, kept as JSON in SharedPreferences of EaseUI's context (in memory until
// EaseUI.init has given one). Every instance reads the same table.
package com.hyphenate.easeui.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.InviteMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InviteMessgeDao {
    private static final String PREFS = "ease_invite_messages";
    private static final String KEY_MESSAGES = "messages";
    private static final String KEY_UNREAD = "unread_count";
    private static final InviteMessgeDao instance = new InviteMessgeDao();
    private static final Gson gson = new Gson();
    private static final List<InviteMessage> memoryMessages = new ArrayList<>();
    private static int memoryUnread;

    public static InviteMessgeDao getInstance() {
        return instance;
    }

    /** Stores the message under a new id, which it returns. */
    public Integer saveMessage(InviteMessage message) {
        synchronized (InviteMessgeDao.class) {
            List<InviteMessage> messages = load();
            int id = 1;
            for (InviteMessage m : messages) {
                id = Math.max(id, m.getId() + 1);
            }
            message.setId(id);
            messages.add(message);
            store(messages);
            return id;
        }
    }

    /** A copy: callers may delete while they walk it. */
    public List<InviteMessage> getMessagesList() {
        synchronized (InviteMessgeDao.class) {
            return load();
        }
    }

    public void deleteMessage(String from) {
        synchronized (InviteMessgeDao.class) {
            List<InviteMessage> messages = load();
            Iterator<InviteMessage> it = messages.iterator();
            while (it.hasNext()) {
                if (from.equals(it.next().getFrom())) {
                    it.remove();
                }
            }
            store(messages);
        }
    }

    public int getUnreadMessagesCount() {
        synchronized (InviteMessgeDao.class) {
            SharedPreferences prefs = prefs();
            return prefs != null ? prefs.getInt(KEY_UNREAD, 0) : memoryUnread;
        }
    }

    public void saveUnreadMessageCount(int count) {
        synchronized (InviteMessgeDao.class) {
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                prefs.edit().putInt(KEY_UNREAD, count).apply();
            } else {
                memoryUnread = count;
            }
        }
    }

    private static List<InviteMessage> load() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return new ArrayList<>(memoryMessages);
        }
        String json = prefs.getString(KEY_MESSAGES, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<List<InviteMessage>>() {
        }.getType());
    }

    private static void store(List<InviteMessage> messages) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_MESSAGES, gson.toJson(messages)).apply();
        } else {
            memoryMessages.clear();
            memoryMessages.addAll(messages);
        }
    }

    private static SharedPreferences prefs() {
        Context context = EaseUI.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

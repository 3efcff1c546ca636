// Stand-in for the EaseUI library's conversation list view: a ListView of conversations whose rows
// (built in code) show the other user's id, the last message's text and the unread count.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {
    private final List<EMConversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    public EaseConversationList(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public void setConversations(List<EMConversation> list) {
        conversations.clear();
        conversations.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /** The conversation at position, or null when there is none there. */
    public EMConversation getItem(int position) {
        return position >= 0 && position < conversations.size() ? conversations.get(position) : null;
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView == null ? new Row(parent.getContext()) : (Row) convertView;
            EMConversation conversation = conversations.get(position);
            EMMessage last = conversation.getLastMessage();
            row.name.setText(conversation.conversationId());
            // A last message that is not text shows as empty text here; the library's rows show a
            // short digest of such a message instead.
            row.message.setText(last != null && last.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
            int unread = conversation.getUnreadMsgCount();
            row.unread.setText(String.valueOf(unread));
            row.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            return row;
        }
    }

    /**
     * Rows have no avatar and no message time, both of which the library's conversation rows show.
     */
    private static class Row extends LinearLayout {
        final TextView name;
        final TextView message;
        final TextView unread;

        Row(Context context) {
            super(context);
            setOrientation(VERTICAL);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            LinearLayout top = new LinearLayout(context);
            name = new TextView(context);
            name.setTextSize(16);
            name.setTextColor(Color.BLACK);
            unread = new TextView(context);
            unread.setTextColor(Color.RED);
            top.addView(name, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            top.addView(unread, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            message = new TextView(context);
            message.setSingleLine(true);
            message.setTextColor(Color.GRAY);
            addView(top, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(message, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}

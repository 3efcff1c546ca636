/*
 * Shows one chat conversation with the user whose id comes in the intent, sends typed text to that
 * user, and keeps the list current as messages arrive. initData reads the id, sets the title,
 * loads the messages and then registers the receive listener, which onDestroy removes again.
 * Loading, sending and receiving all end in refreshMessages, which copies the whole stored
 * conversation into mMessageList. MessageAdapter draws its rows straight from that shared list, so
 * after each refresh it only has to be told that the data changed.
 */
package com.xys.groupsoc.ui.activity.hxim;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.IMUserInfo;
import com.hyphenate.easeui.utils.IM;
import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.util.HuanXinImUtil;
import com.xys.groupsoc.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One conversation of the chat store (extra "userId", the other user): its text messages, newest
 * last, and an input that sends a text message. Received messages appear as they arrive.
 */
public class IMChatActivity extends BaseActivity {
    /**
     * Intent extra key for the other user's id; without a non-empty value the screen closes in
     * initData.
     */
    public static final String EXTRA_USERID = "userId";

    private ListView lv_chat_list;
    private EditText et_chat_input;

    private String mUserId;
    /**
     * Filled only by refreshMessages and read by MessageAdapter; it is replaced as a whole on each
     * refresh, never patched one message at a time.
     */
    private final List<EMMessage> mMessageList = new ArrayList<>();
    private MessageAdapter mMessageAdapter;

    /**
     * Registered in initData only after mUserId is set, so onMessageReceived can compare senders
     * against it.
     */
    private final EMMessageListener mMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // One refresh reloads the whole conversation, so the loop stops at the first message
            // from this chat's user. A batch holding only messages from other users leaves the
            // screen untouched.
            for (EMMessage message : messages) {
                if (mUserId.equals(message.getFrom())) {
                    // The chat library may call from its own thread; the list is changed on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshMessages();
                        }
                    });
                    return;
                }
            }
        }

        // Only new messages matter to this screen; command, read, delivery, recall and change
        // events are ignored.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_im_chat;
    }

    @Override
    protected void initView() {
        setLeftImage(R.drawable.back_normal);
        lv_chat_list = (ListView) findViewById(R.id.lv_chat_list);
        et_chat_input = (EditText) findViewById(R.id.et_chat_input);
        Button btn_chat_send = (Button) findViewById(R.id.btn_chat_send);
        mMessageAdapter = new MessageAdapter();
        lv_chat_list.setAdapter(mMessageAdapter);
        btn_chat_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces arrives empty, and sendTextMessage then
                // ignores it.
                sendTextMessage(et_chat_input.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        // An id that is missing or empty ends the screen before any listener is added.
        mUserId = getIntent().getStringExtra(EXTRA_USERID);
        if (TextUtils.isEmpty(mUserId)) {
            finish();
            return;
        }
        IMUserInfo userInfo = IM.userUtil().getIMUserInfo(mUserId);
        // The nickname is used when the user info exists and has a non-empty nickname; otherwise
        // the raw id is the title. For example, an info with an empty nickname shows the id
        // itself.
        setCenterText(userInfo != null && !TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getNickname() : mUserId);
        refreshMessages();
        // Added after the first load, so the list starts from the stored messages and later
        // arrivals trigger reloads.
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
    }

    /**
     * Shows the conversation's messages; they count as read once shown.
     */
    private void refreshMessages() {
        mMessageList.clear();
        // The conversation map is looked up by the other user's id; with no stored conversation
        // the list stays empty and nothing is marked read.
        EMConversation conversation = EMClient.getInstance().chatManager().getAllConversations().get(mUserId);
        if (conversation != null) {
            mMessageList.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        mMessageAdapter.notifyDataSetChanged();
        // Scrolls to the last row, which is the newest message.
        lv_chat_list.setSelection(mMessageList.size() - 1);
    }

    private void sendTextMessage(String content) {
        // Empty text is neither sent nor cleared from the input.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        HuanXinImUtil.sendMessage(content, mUserId);
        // The input is cleared only after the send call, and the reload then shows the
        // conversation as it is now stored.
        et_chat_input.setText("");
        refreshMessages();
    }

    /**
     * Sent messages on the right, received ones on the left.
     */
    private class MessageAdapter extends BaseAdapter {

        /**
         * Row count follows mMessageList, so it changes only after refreshMessages has run
         * notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return mMessageList.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout row;
            TextView textView;
            // A new row is a FrameLayout with exactly one TextView at index 0; the recycled branch
            // depends on that shape when it reads the child back.
            if (convertView == null) {
                row = new FrameLayout(IMChatActivity.this);
                int padding = ScreenUtils.dipToPixels(IMChatActivity.this, 8);
                row.setPadding(padding, padding / 2, padding, padding / 2);
                textView = new TextView(IMChatActivity.this);
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                row.addView(textView);
            } else {
                row = (FrameLayout) convertView;
                textView = (TextView) row.getChildAt(0);
            }
            EMMessage message = mMessageList.get(position);
            // Text, background and gravity are all set on every call, because a recycled row may
            // last have shown a message in the other direction.
            boolean isSend = message.direct() == EMMessage.Direct.SEND;
            // Bodies that are not text, such as images, show as an empty bubble.
            textView.setText(message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
            textView.setBackgroundColor(isSend ? Color.parseColor("#9EEA6A") : Color.WHITE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = isSend ? Gravity.RIGHT : Gravity.LEFT;
            textView.setLayoutParams(params);
            return row;
        }
    }
}

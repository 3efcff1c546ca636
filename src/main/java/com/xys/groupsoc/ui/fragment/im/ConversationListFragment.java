/*
 * Shows the recent chat conversations on top of the EaseUI conversation list fragment, with the
 * title bar hidden and a network-error banner added to its error container. On the first initView
 * an observer is registered with the shared IM message listener utility so each new message calls
 * refresh(), and onDestroy removes that same observer. Tapping a row opens IMChatActivity for that
 * conversation, and long-pressing offers a delete menu that removes the conversation from the SDK
 * and the invite store before refreshing. On disconnect the banner text depends on whether the
 * device has any network at all, and onResume asks UserUtil to announce unread counts again.
 */
package com.xys.groupsoc.ui.fragment.im;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.db.InviteMessgeDao;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.model.IMUserInfo;
import com.hyphenate.easeui.model.InviteMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.utils.IM;
import com.hyphenate.easeui.utils.MsgListenerUtil;
import com.hyphenate.util.NetUtils;
import com.xys.groupsoc.R;
import com.xys.groupsoc.ui.activity.hxim.IMChatActivity;
import com.xys.groupsoc.util.UserUtil;

/**
 * 所有最近聊天列表界面
 */
public class ConversationListFragment extends EaseConversationListFragment {
    private static final String TAG = ConversationListFragment.class.getSimpleName();
    /**
     * Text inside the inflated error banner; onConnectionDisconnected sets it, so initView must
     * have run first.
     */
    private TextView errorText;
    /**
     * Unread-count badges of the two header rows; they are assigned only by initHeadViewData.
     */
    private TextView nofityMsgunreadLabel, sysMsgunreadLabel;

    @Override
    protected void initView() {
        super.initView();
        hideTitleBar();
        // The banner is inflated with no parent and then attached to the inherited error
        // container, which starts hidden.
        LinearLayout errorView = (LinearLayout) View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
        errorItemContainer.addView(errorView);
        errorText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
        errorItemContainer.setVisibility(View.GONE);
        // Registers the observer once per fragment instance. Without the guard, a repeated
        // initView would overwrite the observer field, and onDestroy could then no longer remove
        // the earlier observer.
        if (!mIsInitIMMsgListener) {
            mIsInitIMMsgListener = true;
            setNotifyListener();
        }
    }

    /**
     * Set in initView and never reset, so it stays true for the life of the instance.
     */
    private boolean mIsInitIMMsgListener = false;

    /**
     * The header order is system row, divider, friend row, divider. Each divider is a new view
     * because a view can have only one parent.
     */
    private void addSystemNotifyMsgView() {
        // Each header row is inflated separately because one view can sit in only one place in the
        // list.
        View sysMsgView = View.inflate(getActivity(), R.layout.ease_row_chat_history, null);
        View notifyMsgView = View.inflate(getActivity(), R.layout.ease_row_chat_history, null);
        conversationListView.addHeaderView(sysMsgView);
        conversationListView.addHeaderView(getDeviverLineView());
        conversationListView.addHeaderView(notifyMsgView);
        conversationListView.addHeaderView(getDeviverLineView());
        initHeadViewData(sysMsgView, notifyMsgView);
    }

    /**
     * Builds a full-width, 1-pixel grey line. AbsListView.LayoutParams is used because the line is
     * added to a ListView as a header.
     */
    private View getDeviverLineView() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#999999"));
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Fills both header rows from the shared chat-history row layout by setting their names and
     * avatars and hiding their badges. Only the system row reads a stored count.
     */
    private void initHeadViewData(View sysMsgView, View notifyMsgView) {
        TextView nameView = (TextView) sysMsgView.findViewById(R.id.name);
        sysMsgunreadLabel = (TextView) sysMsgView.findViewById(R.id.unread_msg_number);
        TextView messageView = (TextView) sysMsgView.findViewById(R.id.message);
        TextView timeView = (TextView) sysMsgView.findViewById(R.id.time);
        ImageView avatarView = (ImageView) sysMsgView.findViewById(R.id.avatar);
        nameView.setText("系统消息");
        sysMsgunreadLabel.setVisibility(View.GONE);
        avatarView.setImageResource(R.drawable.msg_sys_logo);
        long sysMessageCount = UserUtil.getInstance().getSysMessageCount();
        // The badge appears only for a positive stored count. For example, 3 shows "3", while 0
        // leaves the badge hidden.
        if (sysMessageCount > 0) {
            sysMsgunreadLabel.setText("" + sysMessageCount);
            int visibility = View.VISIBLE;
            sysMsgunreadLabel.setVisibility(visibility);
        }

        nameView = (TextView) notifyMsgView.findViewById(R.id.name);
        nofityMsgunreadLabel = (TextView) notifyMsgView.findViewById(R.id.unread_msg_number);
        messageView = (TextView) notifyMsgView.findViewById(R.id.message);
        timeView = (TextView) notifyMsgView.findViewById(R.id.time);
        avatarView = (ImageView) notifyMsgView.findViewById(R.id.avatar);
        nameView.setText("添加好友");
        nofityMsgunreadLabel.setVisibility(View.GONE);
        avatarView.setImageResource(R.drawable.msg_notify_logo);
    }


    /**
     * 更新未读消息数
     */
    private void refreshUnReadInviteCountUI(int count) {
        // A count of 5 shows "5", and 0 or a negative count hides the badge. This needs
        // nofityMsgunreadLabel to have been assigned by initHeadViewData first.
        int visibility = View.GONE;
        if (count > 0) {
            nofityMsgunreadLabel.setText(String.valueOf(count));
            visibility = View.VISIBLE;
        }
        nofityMsgunreadLabel.setVisibility(visibility);
    }

    /**
     * Kept in a field so that onDestroy can unregister exactly the instance that was registered.
     */
    private MsgListenerUtil.IMNofityfAndMessageListener observer;

    private void setNotifyListener() {
        observer = new MsgListenerUtil.IMNofityfAndMessageListener() {
            @Override
            public void onMessageReceived(int unUnreadMsgCount, long unReadMsgCount) {
                // Both counts are ignored, and the whole list is reloaded on any received message.
                refresh();
            }

            @Override
            public void onInviteReceived(int unUnreadMsgCount, long unReadMsgCount, InviteMessage msg) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };
        IM.msgListenerUtil().registerObserver(observer);
    }

    private void test(){
        String userJson="{\n" +
                "                \"imID\": \"123\",\n" +
                "                \"nickName\": \"昵称\",\n" +
                "                \"iconUrl\": \"https://www.baidu.com/img/bd_logo1.png\",\n" +
                "                \"remain\": \"预留字段\"\n" +
                "            }";
        userJson = userJson.replace("imID", "username").replace("nickName", "nickname");
        IMUserInfo userInfo = IM.userUtil().getIMUserInfoFromJson(userJson);
        if (userInfo != null) {
            String userId = userInfo.getUsername();
            IM.userUtil().saveIMUserInfo(userInfo);
            Intent intent = new Intent(getActivity(), IMChatActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // 注册上下文菜单
        registerForContextMenu(conversationListView);
        // Row taps open a chat with everyone except the logged-in user.
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "onItemClick position:" + position);
                EMConversation conversation = conversationListView.getItem(position);
                String username = conversation.conversationId();
                // The conversation id is compared with the SDK's current user, so a conversation
                // with yourself only shows a toast.
                if (username.equals(EMClient.getInstance().getCurrentUser())) {
                    Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                } else {
                    // start chat acitivity
                    Intent intent = new Intent(getActivity(), IMChatActivity.class);
                    // Chat rooms get chatType 3 and other group types get 2. One-to-one
                    // conversations carry no chatType extra.
                    if (conversation.isGroup()) {
                        if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                            // it is chat room
                            intent.putExtra("chatType", 3);
                        } else {
                            // it is group chat
                            intent.putExtra("chatType", 2);
                        }
                    }
                    // The conversation id is passed as "userId" for every type, including groups
                    // and chat rooms.
                    intent.putExtra("userId", username);
                    startActivity(intent);
                }
            }
        });
        super.setUpView();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu item decides whether the messages go too: delete_message gives true, and
        // delete_conversation or any other item gives false.
        boolean deleteMessage = false;
        if (item.getItemId() == R.id.delete_message) {
            deleteMessage = true;
        } else if (item.getItemId() == R.id.delete_conversation) {
            deleteMessage = false;
        }
        // The context-menu position counts list headers, so they are subtracted to index the
        // conversations. For example, 4 headers and a long-press at position 6 give item 2.
        int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position - conversationListView.getHeaderViewsCount();
        EMConversation tobeDeleteCons = conversationListView.getItem(position);
        // A missing conversation still consumes the menu event but deletes nothing.
        if (tobeDeleteCons == null) {
            return true;
        }
        // Group chats also drop their mention tracking entry before the conversation is deleted.
        if (tobeDeleteCons.getType() == EMConversation.EMConversationType.GroupChat) {
            EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.conversationId());
        }
        // Any exception from the SDK call, the DAO or the helper is printed and swallowed, so the
        // list is still refreshed.
        try {
            // delete conversation
            EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), deleteMessage);
            // Invite records stored under the same id are removed whether or not the messages are
            // kept.
            new InviteMessgeDao().deleteMessage(tobeDeleteCons.conversationId());

            //删除和某个user会话，如果需要保留聊天记录，传false
            if (deleteMessage) {
                // Helper data tied to the conversation is cleared only when its messages are
                // deleted as well.
                EaseDingMessageHelper.get().delete(tobeDeleteCons);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reloads the list so the removed row disappears. Returning true marks the menu event as
        // handled.
        refresh();
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The same delete menu is inflated for any view registered for context menus.
        getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
    }

    /**
     * 连接监听listener
     */

    @Override
    protected void onConnectionConnected() {
        Log.i(TAG, "Connected:");
        super.onConnectionConnected();
    }

    @Override
    protected void onConnectionDisconnected() {
        Log.i(TAG, "Disconnected:");
        super.onConnectionDisconnected();

        // If the device still has a network, the banner blames the chat server; otherwise it
        // reports that there is no network.
        if (NetUtils.hasNetwork(getActivity())) {
            errorText.setText(R.string.can_not_connect_chat_server_connection);
        } else {
            errorText.setText(R.string.the_current_network);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. Without it, the utility would keep calling into
        // a destroyed fragment.
        IM.msgListenerUtil().removeObserver(observer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggers an unread-count notification each time the fragment comes back to the
        // foreground.
        UserUtil.getInstance().noticeUnreadCountChange();
    }
}

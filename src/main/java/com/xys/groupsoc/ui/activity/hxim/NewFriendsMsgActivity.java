/*
 * Loads all stored invite messages from InviteMessgeDao once, when the screen's data is set up. It
 * lists them through InviteMessageAdapter using Android's two-line list item. Opening the screen
 * sets the unread invitation count to zero in both the DAO and the IM message listener helper. The
 * list is not refreshed while the screen stays open.
 */
package com.xys.groupsoc.ui.activity.hxim;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.db.InviteMessgeDao;
import com.hyphenate.easeui.model.InviteMessage;
import com.hyphenate.easeui.utils.IM;
import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.util.FormatUtil;

import java.util.List;

/**
 * The contact invitations and answers that the chat store holds; opening the screen reads them.
 */
public class NewFriendsMsgActivity extends BaseActivity {

    /**
     * Set in initData before the adapter is attached; the adapter reads it directly.
     */
    private List<InviteMessage> mMessageList;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_new_friends_msg;
    }

    @Override
    protected void initView() {
        setCenterText("好友消息");
        setLeftImage(R.drawable.back_normal);
    }

    @Override
    protected void initData() {
        InviteMessgeDao inviteMessgeDao = InviteMessgeDao.getInstance();
        mMessageList = inviteMessgeDao.getMessagesList();
        // Both records of the unread count are reset here, the stored one and the listener
        // helper's.
        inviteMessgeDao.saveUnreadMessageCount(0);
        IM.msgListenerUtil().setUnreadInvitMsgsCount(0);

        ListView lv_newfriends_list = (ListView) findViewById(R.id.lv_newfriends_list);
        lv_newfriends_list.setAdapter(new InviteMessageAdapter());
        // The empty text shows only when the DAO returns no messages.
        findViewById(R.id.tv_newfriends_empty).setVisibility(mMessageList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps an invite status to the phrase shown after the name. A null or unlisted status gives an
     * empty string, leaving only the name.
     */
    private static String getStatusText(InviteMessage.InviteMessageStatus status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case BEINVITEED:
                return "请求加你为好友";
            case BEAGREED:
                return "同意了你的好友请求";
            case BEREFUSED:
                return "拒绝了你的好友请求";
            case AGREED:
                return "已同意";
            case REFUSED:
                return "已拒绝";
            default:
                return "";
        }
    }

    /**
     * Who (the applicant's title, else the user name) and what, with the reason and the time.
     */
    private class InviteMessageAdapter extends BaseAdapter {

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
            if (convertView == null) {
                // simple_list_item_2 provides text1 for the name and status, and text2 for the
                // reason and time.
                convertView = View.inflate(NewFriendsMsgActivity.this, android.R.layout.simple_list_item_2, null);
            }
            InviteMessage message = mMessageList.get(position);
            // The apply reason's title is preferred; a missing reason or title falls back to
            // getFrom.
            String name = message.getApplyResaon() != null && message.getApplyResaon().getTitle() != null
                    ? message.getApplyResaon().getTitle() : message.getFrom();
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(name + " " + getStatusText(message.getStatus()));
            // A null reason drops out entirely, including its two trailing spaces.
            String reason = message.getReason() == null ? "" : message.getReason() + "  ";
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(reason + FormatUtil.getVisitFormatDateTime(message.getTime()));
            return convertView;
        }
    }
}

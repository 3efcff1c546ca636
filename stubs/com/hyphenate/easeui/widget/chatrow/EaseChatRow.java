// Stand-in for the EaseUI library's base chat row: a view for one message. The constructor runs
// the subclass's hooks in order: inflate, find views, set up; onViewUpdate is for later changes
// of the message (nothing changes messages in the in-process chat store).
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {
    protected Context context;
    protected LayoutInflater inflater;
    protected EMMessage message;

    /**
     * position and adapter are ignored here; the library's row keeps both for its later updates.
     */
    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflateView();
        onFindViewById();
        onSetUpView();
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onViewUpdate(EMMessage msg);

    protected abstract void onSetUpView();
}

/*
 * Adds a message entry to the right of the inherited tab row and keeps its label in step with an
 * unread count. Each constructor runs the parent's setup first, so the top bar already exists when
 * the local init appends to it.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.xys.groupsoc.util.ScreenUtils;

/**
 * ToggleTopFragmentView with a message entry beside the tabs that shows the unread count.
 */
public class ToggleTopFragmentNarrowView extends ToggleTopFragmentView {

    private TextView mMsgView;

    public ToggleTopFragmentNarrowView(Context context) {
        super(context);
        init(context);
    }

    public ToggleTopFragmentNarrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToggleTopFragmentNarrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called only after the parent constructor, because it needs mTopBar. The tab layout takes the
     * row's spare width, so this view is placed after it at its natural width.
     */
    private void init(Context context) {
        mMsgView = new TextView(context);
        mMsgView.setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dipToPixels(context, 10);
        mMsgView.setPadding(padding, 0, padding, 0);
        mTopBar.addView(mMsgView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Sets the starting label so the entry is never blank before a count arrives.
        updateUnReadMsgCount(0);
    }

    public void setViewPageItem(int index) {
        mViewPager.setCurrentItem(index);
    }

    public void setOnMsgClickListener(View.OnClickListener onClickListener) {
        mMsgView.setOnClickListener(onClickListener);
    }

    public void updateUnReadMsgCount(int count) {
        // Zero or a negative count shows the bare label, and any positive count is shown in
        // brackets. For example, 3 gives "消息(3)".
        mMsgView.setText(count > 0 ? "消息(" + count + ")" : "消息");
    }
}

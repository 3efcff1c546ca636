/*
 * Turns scroll offsets into one-shot top and bottom callbacks. Each new position is compared with
 * the edge state remembered from the previous change.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scroll view that reports reaching its top and its bottom, which the list screens use to page.
 * Each edge is reported once when it is reached, not again until the view has left it.
 */
public class CustomScrollView extends VerticalScrollView {

    public interface OnScrollChangeListener {
        void onScrollToStart();

        void onScrollToEnd();
    }

    private OnScrollChangeListener mOnScrollChangeListener;
    /**
     * Starts true so that the initial position at the top is not reported as a scroll to the
     * start.
     */
    private boolean mIsAtStart = true;
    private boolean mIsAtEnd;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener == null || getChildCount() == 0) {
            return;
        }
        boolean isAtStart = t <= 0;
        View child = getChildAt(0);
        // The t > 0 test keeps content shorter than the view from counting as at the end. For
        // example, an 800px view over a child ending at 2000, with no bottom padding, is at the
        // end from t = 1200.
        boolean isAtEnd = t > 0 && t + getHeight() >= child.getBottom() + getPaddingBottom();
        if (isAtStart && !mIsAtStart) {
            mOnScrollChangeListener.onScrollToStart();
        }
        if (isAtEnd && !mIsAtEnd) {
            mOnScrollChangeListener.onScrollToEnd();
        }
        mIsAtStart = isAtStart;
        mIsAtEnd = isAtEnd;
    }
}

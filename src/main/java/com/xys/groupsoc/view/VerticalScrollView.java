/*
 * A ScrollView that stops intercepting a gesture once its horizontal travel from the down point is
 * larger than its vertical travel. Horizontal drags then reach the child views, while vertical and
 * diagonal-leaning-vertical drags still scroll.
 */
package com.xys.groupsoc.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
    /**
     * Touch position saved at ACTION_DOWN; each later ACTION_MOVE measures its distance from this
     * point.
     */
    private float mDownPosX = 0;
    private float mDownPosY = 0;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 处理父View的onTouch事件，如果return true，则子View则接收不到Down以及之后的事件；如果return false,表示父View的onTouch处理完本次事件就交给子View onTouch处理了，接下来的Down事件以及之后的一系列事件都由子View处理了
        final float x = ev.getX();
        final float y = ev.getY();
        final float xDistance, yDistance;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                xDistance = Math.abs(x - mDownPosX);
                yDistance = Math.abs(y - mDownPosY);
                // Example: down at (0,0) and move to (30,10): 30 > 10, so the event is left to the
                // child. A move to (10,30), or an exact tie, falls through to the ScrollView's
                // normal interception.
                if (xDistance > yDistance) {
                    return false;
                }
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}

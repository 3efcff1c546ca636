/*
 * Maps values in 18..60 onto a horizontal track set one thumb radius in from each side of the
 * padding box, then draws the track, the selected span and both thumbs. A touch down picks a thumb
 * and moves keep moving it; every move reports the range as unrounded floats. moveThumb keeps low
 * at or below high, so the thumbs can meet but never cross.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Age range slider with two thumbs over 18 to 60; dragging either thumb reports the new range.
 */
public class DoubleSlideSeekBar extends View {

    public interface onRangeListener {
        void onRange(float low, float high);
    }

    private static final float MIN_VALUE = 18;
    private static final float MAX_VALUE = 60;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 10dp. It also sets the measured height and keeps each thumb's centre one radius in from the
     * content edges.
     */
    private final float mThumbRadius;

    private float mLow = MIN_VALUE;
    private float mHigh = MAX_VALUE;
    /** 0 none, 1 the low thumb, 2 the high thumb. */
    private int mDragging;
    private onRangeListener mOnRangeListener;

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 10 * density;
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        mLinePaint.setStrokeWidth(3 * density);
        mRangePaint.setColor(Color.parseColor("#FF5A8C"));
        mRangePaint.setStrokeWidth(3 * density);
        mThumbPaint.setColor(Color.parseColor("#FF5A8C"));
    }

    public void setOnRangeListener(onRangeListener onRangeListener) {
        this.mOnRangeListener = onRangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is whatever the parent offers; the height is one thumb diameter plus padding
        // unless the parent fixes it.
        int height = resolveSize((int) (mThumbRadius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float startX() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackWidth() {
        // At least 1, so the division in xToValue never divides by zero on an unmeasured or
        // too-narrow view.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbRadius);
    }

    private float valueToX(float value) {
        // With a 400px width, no padding and a 20px radius, the track starts at 20 and is 360
        // long, so 39 lands at 20 + 21/42 × 360 = 200.
        return startX() + (value - MIN_VALUE) / (MAX_VALUE - MIN_VALUE) * trackWidth();
    }

    private float xToValue(float x) {
        float value = MIN_VALUE + (x - startX()) / trackWidth() * (MAX_VALUE - MIN_VALUE);
        // Touches beyond the track clamp to its ends, so the value is always within 18..60.
        return Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(startX(), cy, startX() + trackWidth(), cy, mLinePaint);
        float lowX = valueToX(mLow);
        float highX = valueToX(mHigh);
        canvas.drawLine(lowX, cy, highX, cy, mRangePaint);
        canvas.drawCircle(lowX, cy, mThumbRadius, mThumbPaint);
        canvas.drawCircle(highX, cy, mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one that can move towards the touch.
                float toLow = Math.abs(x - valueToX(mLow));
                float toHigh = Math.abs(x - valueToX(mHigh));
                mDragging = toLow < toHigh || (toLow == toHigh && x < valueToX(mLow)) ? 1 : 2;
                // Stops a scrolling parent from taking over the gesture once a thumb is grabbed.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The thumb jumps to the touch point at once, not only on the first move.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the drag state makes any stray move before the next down a no-op in
                // moveThumb.
                mDragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (mDragging == 1) {
            // Capping at the other thumb lets low equal high but never pass it; high is held at or
            // above low in the same way.
            mLow = Math.min(value, mHigh);
        } else if (mDragging == 2) {
            mHigh = Math.max(value, mLow);
        } else {
            return;
        }
        invalidate();
        if (mOnRangeListener != null) {
            mOnRangeListener.onRange(mLow, mHigh);
        }
    }
}

/*
 * Draws a ring track and, on top of it, an arc for a share between 0 and 1 set through setPsecent.
 * Both strokes are 4dp wide and are inset by half that width so they stay inside the padding box;
 * the arc has round caps.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring: a grey circle with an arc drawn clockwise from the top for the given share.
 */
public class CircleRingView extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mPercent;

    public CircleRingView(Context context) {
        this(context, null);
    }

    public CircleRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(strokeWidth);
        mBackPaint.setColor(Color.parseColor("#EEEEEE"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(strokeWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#FF5A8C"));
    }

    /**
     * A share from 0 to 1; values above 1 are read as a percentage (85 = 85%).
     */
    public void setPsecent(float percent) {
        // After scaling, the share is clamped to 0..1, so 85 gives 0.85, 150 gives 1 and -0.2
        // gives 0.
        if (percent > 1) {
            percent = percent / 100f;
        }
        mPercent = Math.max(0, Math.min(1, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both paints have the same stroke width, so half of it insets the oval correctly for
        // either stroke.
        float half = mArcPaint.getStrokeWidth() / 2;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mOval, 0, 360, false, mBackPaint);
        // -90 degrees is the top; a share of 0.25 sweeps 90 degrees, ending at the right-hand
        // side.
        canvas.drawArc(mOval, -90, 360 * mPercent, false, mArcPaint);
    }
}

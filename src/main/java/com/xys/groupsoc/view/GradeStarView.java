/*
 * Draws five stars, each first in the empty colour and then in the full colour, clipped to the
 * filled share of its cell. Both public setters go through setStars, which clamps the count to
 * 0..5. Each star is a ten-point path rebuilt for its cell.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.xys.groupsoc.util.ScreenUtils;

/**
 * A row of five stars, filled up to the level (half stars included).
 */
public class GradeStarView extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private float mStars;

    public GradeStarView(Context context) {
        this(context, null);
    }

    public GradeStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradeStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEmptyPaint.setColor(Color.parseColor("#DDDDDD"));
        mFullPaint.setColor(Color.parseColor("#FFB400"));
    }

    /**
     * Whole stars; null shows none.
     */
    public void setLevel(Integer level) {
        setStars(level == null ? 0 : level);
    }

    /**
     * Half-star units: 7 shows three and a half stars.
     */
    public void setFloatLevel(float level) {
        setStars(level / 2f);
    }

    private void setStars(float stars) {
        mStars = Math.max(0, Math.min(STAR_COUNT, stars));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star asks for a 14dp square, so wrap_content gives five of them side by side plus
        // padding.
        int size = ScreenUtils.dipToPixels(getContext(), 14);
        int width = resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cell is square: the smaller of one fifth of the content width and the content
        // height, so the stars never stretch.
        float cell = Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT,
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn before layout, or when padding leaves no room.
        if (cell <= 0) {
            return;
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * cell;
            buildStar(left + cell / 2, getPaddingTop() + cell / 2, cell / 2);
            canvas.drawPath(mStarPath, mEmptyPaint);
            // With 3.5 stars, stars 0 to 2 get 1, star 3 gets 0.5 and star 4 gets 0, so the clip
            // covers the left half of the fourth star.
            float fill = Math.max(0, Math.min(1, mStars - i));
            if (fill > 0) {
                // save and restore limit the clip to this one star.
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + cell * fill, getPaddingTop() + cell);
                canvas.drawPath(mStarPath, mFullPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        // Points alternate between the outer radius and 0.4 of it, 36 degrees apart, starting
        // straight up at -90 degrees.
        float inner = outer * 0.4f;
        mStarPath.reset();
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (p == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}

/*
 * Clips a RoundImageView's drawing to the circle centred in the view, with the shorter side as
 * diameter; for example, 200 by 120 gives radius 60.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Round avatar: a RoundImageView clipped to the circle inscribed in its bounds.
 */
public class CircleImageView extends RoundImageView {

    private final Path mCirclePath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius > 0) {
            // The path is rebuilt every frame because the size may have changed, and one Path is
            // reused so nothing is allocated while drawing.
            mCirclePath.reset();
            mCirclePath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
            canvas.clipPath(mCirclePath);
        }
        // The clip must be set before the parent draws, or the parent's drawing would not be
        // clipped.
        super.onDraw(canvas);
    }
}

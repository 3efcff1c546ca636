/*
 * Draws an image with separately rounded corners by clipping the canvas to a rounded outline
 * before the normal image drawing runs. The four corner radii are read once from XML attributes in
 * init, with a shared radius filling any corner left at zero, and onDraw builds the outline from
 * them on each pass.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.util.LogUtil;

public class RoundImageView extends ImageView {


    /**
     * Shared fallback radius in pixels; used only in init to fill corners whose own attribute is
     * zero.
     */
    private int radius = 0;
    private int leftTopRadius;
    private int rightTopRadius;
    private int leftBottomRadius;
    private int rightBottomRadius;

    private static final Class TAG = RoundImageView.class;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 在画布上设置显示的区域，此处调用clipPath方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        LogUtil.e(TAG, "onDraw:");
        // topWidth is the horizontal room the corners need (widest left corner plus widest right
        // corner), bottomWidth the vertical room (widest top plus widest bottom). With all corners
        // at 10 px both are 20, so a 100x50 view is clipped while a 15 px wide one is drawn with
        // square corners.
        int topWidth = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int bottomWidth = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);

        float reWidth = getWidth();
        float reHigh = getHeight();

        // The comparison is strict: a view exactly topWidth wide is not clipped.
        if (reWidth > topWidth && reHigh > bottomWidth) {

            Path path = new Path();
            /**
             * 先移动至左上角
             */
            path.moveTo(leftTopRadius, 0);
            /**
             * 顶部略过leftTopRadius，画直线，然后画右上角，画顶部直线时需略去rightTopRadius
             */
            path.lineTo(reWidth - rightTopRadius, 0);
            // Each corner is a quadratic curve whose control point is the true corner,
            // approximating a rounded arc between the points where the straight edges stop.
            path.quadTo(reWidth, 0, reWidth, rightTopRadius);
            /**
             * 右侧略过rightTopRadius，画直线，画右下角
             */
            path.lineTo(reWidth, reHigh - rightBottomRadius);
            path.quadTo(reWidth, reHigh, reWidth - rightBottomRadius, reHigh);
            /**
             * 略过右下角
             */
            path.lineTo(leftBottomRadius, reHigh);
            /**
             * 略过左下角
             */
            path.quadTo(0, reHigh, 0, reHigh - leftBottomRadius);

            /**
             * 略过左上角，画左侧竖线。
             */
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            // Clipping before super.onDraw confines the image to the outline; the path is rebuilt
            // on every draw, so size changes need no extra state.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    private void init(Context context, AttributeSet attrs) {
        // With attrs null, as from the one-argument constructor, every lookup falls back to its
        // default of 0, so no corner is rounded.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RoundImageView);
        radius = a.getDimensionPixelOffset(R.styleable.RoundImageView_radius,
                0);
        leftTopRadius = a
                .getDimensionPixelOffset(R.styleable.RoundImageView_left_top_radius,
                        0);
        rightTopRadius = a
                .getDimensionPixelOffset(R.styleable.RoundImageView_right_top_radius,
                        0);
        leftBottomRadius = a
                .getDimensionPixelOffset(R.styleable.RoundImageView_left_bottom_radius,
                        0);
        rightBottomRadius = a
                .getDimensionPixelOffset(R.styleable.RoundImageView_right_bottom_radius,
                        0);

        // A corner value of 0 counts as unset: with radius 8 and left_top_radius 20 the corners
        // become 20, 8, 8, 8, and no corner can stay square while radius is nonzero.
        if (radius != 0) {
            if (leftTopRadius == 0)
                leftTopRadius = radius;
            if (rightTopRadius == 0)
                rightTopRadius = radius;
            if (leftBottomRadius == 0)
                leftBottomRadius = radius;
            if (rightBottomRadius == 0)
                rightBottomRadius = radius;
        }
        a.recycle();
        LogUtil.e(TAG, "leftTopRadius:" + leftTopRadius);
        LogUtil.e(TAG, "leftTopRadius:" + rightTopRadius);
        LogUtil.e(TAG, "leftTopRadius:" + leftBottomRadius);
        LogUtil.e(TAG, "leftTopRadius:" + rightBottomRadius);
    }

}

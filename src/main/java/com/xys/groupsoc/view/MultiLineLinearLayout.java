/*
 * A LinearLayout that flows its children left to right and wraps to a new row when the next child
 * would pass the width given by the parent. onMeasure measures each child at its natural size,
 * computes its rectangle and stores it in map, keyed by the child view. It then reports the last
 * child's bottom as its own height. onLayout only places children at the rectangles saved in map.
 * setData rebuilds the children as styled TextViews, one per string.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.util.ResourcesUtil;

import java.util.Hashtable;
import java.util.List;

/**
 * 可换行自适应宽度 的Linearlayout
 */

public class MultiLineLinearLayout extends LinearLayout {
    /**
     * Maps each child View to the Position computed for it in the last onMeasure.
     */
    Hashtable map = new Hashtable();
    // 布局的上，下，右，左位置
    int mTop;
    int mBottom;
    int mRight;

    /**
     * A child's rectangle in this layout's own coordinates.
     */
    private class Position {
        int left, right, top, bottom;
    }

    int mLeft;

    public MultiLineLinearLayout(Context context) {
        super(context);
    }

    public MultiLineLinearLayout(Context context, int xml, int layoutId) {
        super(context);
    }

    public MultiLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children added without params get a 0x0 size, which onMeasure does not read because it
     * measures children unconstrained.
     */
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {

        return new LinearLayout.LayoutParams(0, 0);
    }

    // 获得子视图的左位置
    public int getPosition(int wei, int layoutPosition) {
        // Recursively returns the left edge of the child at layoutPosition, given wei children
        // before it in the same row. The result is the left padding plus the width of each of
        // those children plus a 5px gap after each. Example: with preceding widths 100 and 80 and
        // wei 2, the result is padding + 100 + 5 + 80 + 5 = padding + 190. The recursion goes as
        // deep as the row is long.
        int temp = 0;
        if (wei > 0) {
            temp = this.getChildAt(layoutPosition - 1).getMeasuredWidth()
                    + getPosition(wei - 1,
                    layoutPosition - 1) + 5;
            return temp;
        } else {
            return this.getPaddingLeft();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children with no saved Position, such as ones not yet measured, are not laid out.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            Position region = (Position) map.get(view);
            if (null != region) {
                view.layout(region.left, region.top, region.right,
                        region.bottom);
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获得它的父容器为它设置的测量模式和大小
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Only the width size is used; the width mode and the whole height spec are ignored.
        int count = getChildCount();
        // 初始的右，下位置
        mLeft = 0;
        mRight = 0;
        mTop = 5;
        mBottom = 0;
        int sumLength = 0;
        int temp = 0;
        // 上一个控件的上位置，首行前为0
        int lastTop = 0;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // A spec of 0 is UNSPECIFIED, so each child takes its natural size whatever the
            // available width.
            view.measure(0, 0);
            int wid = view.getMeasuredWidth();
            int het = view.getMeasuredHeight();
            sumLength += wid;
            Position region = new Position();
            // 获得布局的左右位置
            mLeft = getPosition(i - temp, i);
            mRight = mLeft + view.getMeasuredWidth();
            // 判断是否换行
            if (mRight > sizeWidth) {
                sumLength = wid;
                temp = i;
                // 换行左边位置
                mLeft = 0;
                mRight = 0 + view.getMeasuredWidth();
                // 换行时上下位置
                mTop = lastTop + het + 5;
            }

            // 获得布局的高度
            mBottom = mTop + view.getMeasuredHeight();
            lastTop = mTop;
            // 保存每一个控件的布局信息
            region.left = mLeft;
            region.top = mTop + 5;
            region.right = mRight;
            region.bottom = mBottom;
            // After the loop, mBottom holds the last child's bottom, which becomes this view's
            // height; with no children it stays 0.
            map.put(view, region);

        }
        // 设置此视图组件的宽带和高度
        setMeasuredDimension(sizeWidth,
                mBottom);

    }


    public void setData(List<String> textList) {
        // Defaults to a green rounded background with white text.
        setData(textList, R.drawable.bg_bt_rec_roundangle_green, Color.parseColor("#FFFFFF"));
    }

    public void setData(List<String> textList, int backgroundRes, int textColor) {
        setData(textList, backgroundRes, textColor, 0);
    }

    public void setData(List<String> textList, int backgroundRes, int textColor, float textSize) {
        removeAllViews();
        TextView tv;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) ResourcesUtil.getDimension(R.dimen.x20);
        for (int i = 0; i < textList.size(); i++) {
            tv = new TextView(getContext());
            tv.setText(textList.get(i));
            tv.setGravity(Gravity.CENTER);
            // A positive textSize is taken as pixels; zero or a negative value falls back to the
            // x10 dimension.
            if (textSize > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else {
                // The dimension pixel value is passed as pixels.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourcesUtil.getDimension(R.dimen.x10));
            }
            tv.setBackgroundResource(backgroundRes);

            tv.setPadding((int) ResourcesUtil.getDimension(R.dimen.x10),
                    (int) ResourcesUtil.getDimension(R.dimen.x2), (int) ResourcesUtil.getDimension(R.dimen.x10),
                    (int) ResourcesUtil.getDimension(R.dimen.x4));
            tv.setTextColor(textColor);
            // All TextViews after the first share one LayoutParams instance with a left margin of
            // x20; the first gets the defaults from generateDefaultLayoutParams.
            if (i > 0) {
                tv.setLayoutParams(lp);
            }
            addView(tv);
        }
    }

}

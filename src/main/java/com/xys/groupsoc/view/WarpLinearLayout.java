/*
 * A ViewGroup that places its children left to right and wraps them onto new rows when the next
 * child would pass the measured width. It can also act as a single-select tag list built from
 * strings. onMeasure measures every child, picks a width, groups the children into WarpLine rows
 * and sums the row heights. onLayout then positions each row's views from those rows, so layout
 * depends on measure having run first. Spacing, alignment and fill mode are kept in one Type
 * object read from XML attributes. Clicks on items made by setData go through performItemClick,
 * which restyles the items, tracks the selected index and reports it to the listener.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class WarpLinearLayout extends ViewGroup {

    public interface OnItemSelectListener {
        /**
         * @param position 选中条目的位置，取消选中时为-1
         */
        void onSelect(int position);
    }

    /**
     * Rows built by the most recent onMeasure and read by onLayout. The field is null until a
     * measure pass has happened.
     */
    private List<WarpLine> mWarpLineGroup;

    /**
     * Holds the spacing, alignment and fill settings. The getters and setters below read and write
     * it directly and do not request a new layout.
     */
    private Type mType;

    /**
     * Receives the selected index from performItemClick, or -1 when a selection is cleared.
     */
    OnItemSelectListener onItemSelectListener;
    // 当前选中的子项位置，只能选择其中一个子项
    int mSelectedPosition = -1;
    // 是否必须选一个
    boolean mIsMustSelectOne = true;


    /**
     * 该LinearLayout中控件对齐方式，主要是对该LinearLayout中不能填充满一行的View进行对齐
     * 该Type查看{@link WarpLinearLayout.Gravite}
     *
     * @see WarpLinearLayout.Gravite#CENTER
     * @see WarpLinearLayout.Gravite#LEFT
     * @see WarpLinearLayout.Gravite#RIGHT
     */
    public int getGrivate() {
        return mType.grivate;
    }

    /**
     * 设置该LinearLayout中控件对齐方式，主要是对该LinearLayout中不能填充满一行的View进行对齐
     * 需要一个flag，具体取值查看{@link WarpLinearLayout.Gravite}
     *
     * @param grivate
     * @see WarpLinearLayout.Gravite#CENTER
     * @see WarpLinearLayout.Gravite#LEFT
     * @see WarpLinearLayout.Gravite#RIGHT
     */
    public void setGrivate(int grivate) {
        this.mType.grivate = grivate;
    }


    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.WarpLinearLayoutDefault);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs, Type keeps its Java defaults: zero spacing, grivate 0 (equal to
        // Gravite.RIGHT) and isFull false.
        mType = new Type(context, attrs);
    }


    /**
     * 水平控件左右间距
     *
     * @return 控件间距单位为px
     */
    public float getHorizontal_Space() {
        return mType.horizontal_Space;
    }

    /**
     * 设置水平控件左右间距
     *
     * @param horizontal_Space 控件间距单位为px
     */
    public void setHorizontal_Space(float horizontal_Space) {
        this.mType.horizontal_Space = horizontal_Space;
    }

    /**
     * 水平控件垂直间距
     *
     * @return 垂直间距单位为px
     */
    public float getVertical_Space() {
        return mType.vertical_Space;
    }

    /**
     * 设置水平控件垂直间距
     *
     * @param vertical_Space 垂直间距单位为px
     */
    public void setVertical_Space(float vertical_Space) {
        this.mType.vertical_Space = vertical_Space;
    }

    /**
     * 该LinearLayout中每一行水平控件是否填充满
     *
     * @return true 填充满，false不填充满
     */
    public boolean isFull() {
        return mType.isFull;
    }

    /**
     * 设置该LinearLayout中每一行水平控件是否填充满
     *
     * @param isFull ，true 填充满，false不填充满
     */
    public void setIsFull(boolean isFull) {
        this.mType.isFull = isFull;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int current_top = getPaddingTop();
        for (int i = 0; i < mWarpLineGroup.size(); i++) {
            WarpLine warpLine = mWarpLineGroup.get(i);
            int current_left = this.getPaddingLeft();
            // Slack in this row. lineWidth already includes both paddings, so this is the width
            // left over after content, spacing and padding. Example: measured width 300 and row
            // width 240 give 60.
            int space_width = this.getMeasuredWidth() - warpLine.lineWidth;
            for (int j = 0; j < warpLine.lineView.size(); j++) {
                View view = warpLine.lineView.get(j);

                // In full mode the slack is split among the row's views by integer division.
                // Example: 60 over 3 views widens each view by 20 px and pushes each later view
                // right by the same amount. current_left is an int, so each float sum is
                // truncated.
                if (isFull()) {
                    view.layout(current_left, current_top, current_left + view.getMeasuredWidth() + space_width / warpLine.lineView.size(), current_top + view.getMeasuredHeight());
                    current_left += view.getMeasuredWidth() + mType.horizontal_Space + space_width / warpLine.lineView.size();
                } else {
                    // Otherwise the whole row is shifted: by all of the slack for RIGHT, by half
                    // for CENTER, and not at all for LEFT or any unknown value.
                    switch (this.getGrivate()) {
                        case Gravite.RIGHT:
                            view.layout(current_left + space_width, current_top, current_left + view.getMeasuredWidth() + space_width, current_top + view.getMeasuredHeight());
                            break;
                        case Gravite.CENTER:
                            view.layout(current_left + space_width / 2, current_top, current_left + view.getMeasuredWidth() + space_width / 2, current_top + view.getMeasuredHeight());
                            break;
                        case Gravite.LEFT:
                        default:
                            view.layout(current_left, current_top, current_left + view.getMeasuredWidth(), current_top + view.getMeasuredHeight());
                            break;
                    }
                    current_left += view.getMeasuredWidth() + mType.horizontal_Space;
                }
            }
            // The next row starts below this row's tallest view plus the vertical spacing.
            current_top += warpLine.height + mType.vertical_Space;

        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode_width = MeasureSpec.getMode(widthMeasureSpec);
        int size_width = MeasureSpec.getSize(widthMeasureSpec);
        int mode_height = MeasureSpec.getMode(heightMeasureSpec);
        int size_height = MeasureSpec.getSize(heightMeasureSpec);

        int count = getChildCount();
        // Children are measured first with the parent's own specs, so their measured widths can be
        // used for the width estimate and for building rows.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        switch (mode_width) {
            // AT_MOST uses the width of all children in one row plus spacing and padding, capped
            // at the offered size. Example: children 100 and 80, spacing 10, no padding, limit
            // 150: 190 is capped to 150. EXACTLY keeps the given size.
            case MeasureSpec.AT_MOST: {
                int width = 0;
                for (int i = 0; i < count; i++) {
                    if (i != 0) {
                        width += mType.horizontal_Space;
                    }
                    width += getChildAt(i).getMeasuredWidth();
                }
                width += getPaddingLeft() + getPaddingRight();
                size_width = width > size_width ? size_width : width;
                break;
            }
            case MeasureSpec.EXACTLY:
                break;
            // UNSPECIFIED uses the same single-row width without a cap.
            case MeasureSpec.UNSPECIFIED: {
                int width = 0;
                for (int i = 0; i < count; i++) {
                    if (i != 0) {
                        width += mType.horizontal_Space;
                    }
                    width += getChildAt(i).getMeasuredWidth();
                }
                size_width = width + getPaddingLeft() + getPaddingRight();
                break;
            }
        }
        // Rows are filled greedily in child order. The fit test adds horizontal_Space even for the
        // first view in a row. Example: width 200, no padding, spacing 10, children 120, 70 and
        // 50: 130 fits, then 120+70+10=200 fits, then 200+50+10=260 does not, so 50 starts a
        // second row.
        WarpLine warpLine = new WarpLine();
        mWarpLineGroup = new ArrayList<WarpLine>();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            float child_width = warpLine.lineWidth + child.getMeasuredWidth() + mType.horizontal_Space;
            if (child_width > size_width) {
                if (warpLine.lineView.size() == 0) {
                    // 如果此时该行第一个VIew的宽度已经大于父类的宽度。则该View单独占用一full行，且下一个VIEW重新起一行
                    warpLine.addView(child);
                    mWarpLineGroup.add(warpLine);
                    warpLine = new WarpLine();
                    continue;
                } else {
                    // The full row is stored, and the child falls through to become the first view
                    // of the new row.
                    mWarpLineGroup.add(warpLine);
                    warpLine = new WarpLine();
                }
            }
            warpLine.addView(child);
        }
        // Stores the last unfinished row, if it holds any views.
        if (warpLine.lineView.size() > 0 && !mWarpLineGroup.contains(warpLine)) {
            mWarpLineGroup.add(warpLine);
        }
        //获取高度
        int height = 0;
        // Height is both paddings plus each row's tallest child, with vertical spacing only
        // between rows. It is then resolved against the height spec in the same way as the width.
        height += getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < mWarpLineGroup.size(); i++) {
            if (i != 0) {
                height += mType.vertical_Space;
            }
            height += mWarpLineGroup.get(i).height;
        }
        switch (mode_height) {
            case MeasureSpec.AT_MOST:
                size_height = height > size_height ? size_height : height;
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
                size_height = height;
                break;
        }
        setMeasuredDimension(size_width, size_height);
    }

    /**
     * One row: its views in order, its width including the layout's left and right padding plus
     * the spacing between views, and its height as its tallest view. As an inner class it reads
     * padding and spacing from the enclosing layout when it is created and when views are added.
     */
    private final class WarpLine {
        private List<View> lineView = new ArrayList<View>();
        private int lineWidth = 0 + getPaddingLeft() + getPaddingRight();
        private int height = 0;

        private void addView(View view) {
            // Spacing is added only between views, never before the first one.
            if (lineView.size() != 0) {
                lineWidth += mType.horizontal_Space;
            }
            height = height > view.getMeasuredHeight() ? height : view.getMeasuredHeight();
            lineWidth += view.getMeasuredWidth();
            lineView.add(view);
        }
    }


    /**
     * Plain integer values for grivate, matched exactly by the switch in onLayout; they are not
     * flags to combine.
     */
    public static final class Gravite {
        public static final int RIGHT = 0;
        public static final int LEFT = 1;
        public static final int CENTER = 2;
    }

    private static final class Type {

        /**
         * 水平控件左右间距
         */
        private float horizontal_Space;
        /**
         * 控件的垂直间距
         */
        private float vertical_Space;
        /**
         * 该LinearLayout中控件对齐方式，主要是对该LinearLayout中不能填充满一行的View进行对齐
         */
        private int grivate;

        /**
         * 该LinearLayout中每一行水平控件是否填充满
         */
        private boolean isFull;

        /**
         * Each attribute that is missing falls back to the field's current default value.
         */
        Type(Context context, AttributeSet attrs) {
            if (attrs == null) {
                return;
            }
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WarpLinearLayout);
            this.grivate = ta.getInt(R.styleable.WarpLinearLayout_linearLayout_grivity, grivate);
            this.horizontal_Space = ta.getDimension(R.styleable.WarpLinearLayout_linearLayout_horizontal_space, horizontal_Space);
            this.vertical_Space = ta.getDimension(R.styleable.WarpLinearLayout_linearLayout_vertical_space, vertical_Space);
            this.isFull = ta.getBoolean(R.styleable.WarpLinearLayout_linearLayout_isfull, isFull);

        }
    }


    //点击事件
    public void setItemOnClickListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * Appends one unselected TextView for each title and keeps any existing children, so a second
     * call adds more items. Each click listener captures its index in titles, which matches the
     * child index only when the layout starts empty.
     */
    public void setData(List<String> titles) {
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setBackgroundResource(R.drawable.bg_title_custom_unselect);
            // 8 dp of horizontal and 4 dp of vertical padding, converted to pixels.
            tv.setPadding(ScreenUtils.dipToPixels(getContext(), 8),
                    ScreenUtils.dipToPixels(getContext(), 4),
                    ScreenUtils.dipToPixels(getContext(), 8),
                    ScreenUtils.dipToPixels(getContext(), 4));
            tv.setTextColor(Color.parseColor("#333333"));
            addView(tv);

            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(v, position);
                }
            });

        }
    }

    public void performItemClick(View clickView, int position) {
        //将全部子项背景换成未选中状态
        int childCount = getChildCount();
        // Every child is cast to TextView, so the layout must contain only TextViews.
        for (int i = 0; i < childCount; i++) {
            TextView child = (TextView) getChildAt(i);
            child.setBackgroundResource(R.drawable.bg_title_custom_unselect);
            child.setTextColor(Color.parseColor("#333333"));
        }
        TextView tv_item = (TextView) getChildAt(position);
        //设置被选中背景
        if (mIsMustSelectOne || mSelectedPosition != position) {
            getChildAt(position).setBackgroundResource(R.drawable.bg_title_custom_selected);
            mSelectedPosition = position;
            tv_item.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mSelectedPosition = -1;
        }

        //回调
        if (onItemSelectListener != null) {
            onItemSelectListener.onSelect(mSelectedPosition);
        }

    }

    //设置默认被选中子项
    public void setIndexSelect(int position) {
        // Marks and records only this position; it neither restyles other items nor notifies the
        // listener. position must be a valid child index.
        getChildAt(position).setBackgroundResource(R.drawable.bg_title_custom_selected);
        mSelectedPosition = position;
        TextView tv_item = (TextView) getChildAt(position);
        tv_item.setTextColor(Color.parseColor("#FFFFFF"));
    }

    public void setmIsMustSelectOne(boolean mIsMustSelectOne) {
        // Takes effect on the next click; the current selection is left unchanged.
        this.mIsMustSelectOne = mIsMustSelectOne;
    }
}

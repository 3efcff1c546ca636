/*
 * A ListView that measures itself at the full height of all its items instead of scrolling.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MultiLineListView extends ListView {

    public MultiLineListView(Context context) {
        super(context);
    }

    public MultiLineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLineListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // An AT_MOST spec with a huge limit lets the list grow to its content height; the shift
        // keeps the size inside the 30 bits a MeasureSpec uses for size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

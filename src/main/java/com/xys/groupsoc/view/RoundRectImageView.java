/*
 * Adds only the three view constructors, each passing straight to RoundImageView, so all drawing
 * and attribute handling stays in RoundImageView.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Album thumbnail with rounded corners; the corners come from RoundImageView's attributes.
 */
public class RoundRectImageView extends RoundImageView {

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

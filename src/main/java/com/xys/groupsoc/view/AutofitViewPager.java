/*
 * ViewPager whose height follows the current page. onMeasure measures every child at the pager's
 * width with unbounded height, then fixes the pager's own height to that of the child whose
 * adapter position matches the current item. Each page selection requests a new layout so the
 * height is measured again for the new page.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 高度随当前页自适应的viewPager
 *
 */
public class AutofitViewPager extends ViewPager {
	public AutofitViewPager(Context context) {
		this(context, null);
	}

	public AutofitViewPager(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The current item changed, so a different child now sets the height.
				requestLayout();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Unbounded height lets each child report its natural height.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int h = child.getMeasuredHeight();
			// A child's index is not its page: the pager keeps each child's adapter position in
			// its layout params, which it does not expose.
			int position = i;
			try {
				Field positionField = LayoutParams.class.getDeclaredField("position");
				positionField.setAccessible(true);
				position = positionField.getInt(child.getLayoutParams());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If no child matches the current item, height stays 0 and the pager measures with
			// zero height.
			if (position == getCurrentItem()) {
				height = h;
			}
		}
		// EXACTLY replaces the parent's height constraint with the current page's height.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}

/*
 * Tells the caller to load more when a list comes to rest with its last item visible. Since the
 * stored position is reset to 0 after every idle state, the comparison only rejects the case where
 * the last visible position is 0, i.e. a one-item list.
 */
package com.xys.groupsoc.view;

import android.view.View;
import android.widget.AbsListView;

public class AutoLoadListener implements AbsListView.OnScrollListener {
	private int getLastVisiblePosition = 0;
	private int lastVisiblePositionY = 0;
	private AutoLoadCallBack mCallback;

	public AutoLoadListener(AutoLoadCallBack mCallback) {
		this.mCallback = mCallback;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the settled state counts, so flings and drags in progress never trigger a load.
		if (scrollState == SCROLL_STATE_IDLE) {
			if (view.getCount() > 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
				View v = view.getChildAt(view.getChildCount() - 1);
				int[] locations = new int[2];
				v.getLocationOnScreen(locations);
				int y = locations[1];
				if (view.getLastVisiblePosition() != getLastVisiblePosition) {
					mCallback.execute();
				}
			}
			getLastVisiblePosition = 0;
			lastVisiblePositionY = 0;
		}
	}

	public interface AutoLoadCallBack {
		public void execute();
	}
}

/*
 * A ListView with a footer that is hidden by negative bottom padding and revealed when scrolling
 * reaches the last position, at which point it asks a registered LoadMoreDataListener for more
 * data. The caller must call onLoadMoreSuccess once the data has arrived. That call hides the
 * footer again and re-arms the trigger, and the isFootLoadingMore flag blocks repeated triggers
 * until then. setLoadMoreOpened(false) turns off both the trigger and the re-hiding.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.util.ScreenUtils;

/**
 * 带刷新的listview
 */
public class LoadMoreListView extends ListView {
    private static final String TAG = LoadMoreListView.class.getSimpleName();

    private View viewFoot;

    /**
     * True from the moment the last position shows until onLoadMoreSuccess, so loadMore fires once
     * per page and not on every scroll change while the footer stays visible.
     */
    private boolean isFootLoadingMore;


    LoadMoreDataListener refreshDataListener;
    private boolean isLoadMoreOpened =true;


    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * 添加底部加载提示
     *
     * @param context
     */
    private void addFoot(final Context context) {
        viewFoot = View.inflate(context, R.layout.view_head, null);
        // A bottom padding of minus 40dp pulls the footer's content out of sight while it stays
        // attached; onScrollChanged sets the padding back to 0 to show it.
        viewFoot.setPadding(0, 0, 0, -ScreenUtils.dipToPixels(context, 40));
        addFooterView(viewFoot);
    }


    private void init(Context context, AttributeSet attrs) {
        addFoot(context);
    }

    /**
     * 当加载完毕时
     */
    public void onLoadMoreSuccess() {
        if (isLoadMoreOpened) {
            isFootLoadingMore = false;
            // Hides by the footer's measured height once it has been laid out, and falls back to
            // the same 40dp before the first measure.
            viewFoot.setPadding(0, 0, 0, -(viewFoot.getMeasuredHeight() > 0 ? viewFoot.getMeasuredHeight() : ScreenUtils.dipToPixels(getContext(), 40)));
        }
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The flag is set even when no listener is registered, so the trigger stays off until
        // onLoadMoreSuccess is called.
        if (getCount() > 0 && (getLastVisiblePosition() == getCount() - 1)
                && !isFootLoadingMore && isLoadMoreOpened) {
            //底部
            //显示底部提示
            viewFoot.setPadding(0, 0, 0, 0);
            isFootLoadingMore = true;
            if (refreshDataListener != null) {
                refreshDataListener.loadMore();
                isFootLoadingMore = true;
            }
        }

    }

    /**
     * While false, neither scrolling nor onLoadMoreSuccess touches the footer, so it keeps
     * whatever padding it last had.
     */
    public void setLoadMoreOpened(boolean loadMoreOpened) {
        isLoadMoreOpened = loadMoreOpened;
    }

    /**
     * 刷新数据回调
     */
    public interface LoadMoreDataListener {
        void loadMore();
    }

    public void setLoadMorehDataListener(LoadMoreDataListener refreshDataListener) {
        this.refreshDataListener = refreshDataListener;
    }


}

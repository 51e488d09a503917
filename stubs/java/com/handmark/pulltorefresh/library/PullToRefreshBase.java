package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Working replacement (not the library's code) of the pull-to-refresh library's list wrapper:
 * only the members this app calls. It holds a list view (getRefreshableView) and tells an
 * OnLastItemVisibleListener when the list's last row comes into view, once for each row count.
 * There is no pull gesture, since nothing in the app listens for one.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends FrameLayout
        implements AbsListView.OnScrollListener {

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private OnLastItemVisibleListener lastItemVisibleListener;
    private int notifiedCount = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(android.R.id.list);
        refreshableView.setOnScrollListener(this);
        addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    /**
     * Shows emptyView in place of the list while the adapter is empty.
     */
    public void setEmptyView(View emptyView) {
        if (emptyView.getParent() == null) {
            addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        refreshableView.setEmptyView(emptyView);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemVisibleListener = listener;
    }

    /**
     * Ends a refresh; without a pull gesture no refresh indicator is ever shown, so nothing is
     * left to hide.
     */
    public void onRefreshComplete() {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
            notifiedCount = -1;
        } else if (totalItemCount != notifiedCount) {
            notifiedCount = totalItemCount;
            if (lastItemVisibleListener != null) {
                lastItemVisibleListener.onLastItemVisible();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}

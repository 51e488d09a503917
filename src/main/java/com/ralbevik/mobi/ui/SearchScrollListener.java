/*
 * Starts loading the next page of search results when the list reaches its end, but only after
 * scrolling has stopped.
 */
package com.ralbevik.mobi.ui;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
  final SearchActivity activity;
  /**
   * Last reported scroll state. onScroll calls made while touching or flinging are ignored.
   */
  int scrollState = SCROLL_STATE_IDLE;

  SearchScrollListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (scrollState != SCROLL_STATE_IDLE) {
      return;
    }
    // load the next page once the end of the list is reached
    if ((firstVisibleItem + visibleItemCount >= totalItemCount) && !activity.loading) {
      activity.loading = true;
      if (activity.offset < activity.totalCount) {
        activity.startSearch();
      }
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    this.scrollState = scrollState;
    if (scrollState == SCROLL_STATE_IDLE) {
      // Re-runs the end check with current positions once the list goes idle, because the onScroll
      // calls made during movement were skipped.
      onScroll(view, view.getFirstVisiblePosition(), view.getChildCount(), view.getCount());
    }
  }
}

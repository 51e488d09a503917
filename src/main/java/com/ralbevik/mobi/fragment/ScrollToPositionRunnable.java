/*
 * Delayed UI step that moves the result list to the first row of the page just loaded and ends the
 * pull-to-refresh state.
 */
package com.ralbevik.mobi.fragment;

import android.widget.ListView;

class ScrollToPositionRunnable implements Runnable {

    final SearchResultTask task;

    final int position;

    ScrollToPositionRunnable(SearchResultTask task, int position) {
        this.task = task;
        this.position = position;
    }

    @Override
    public void run() {
        ListView refreshableView = task.fragment.resultList.getRefreshableView();
        // Example: 40 rows after a 20-row page selects index 20.
        refreshableView.setSelection(SearchResultFragment.resultAdapter.getCount() - position);
        task.fragment.resultList.onRefreshComplete();
    }
}

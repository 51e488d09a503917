/*
 * Rebuilds the top-download list adapter after a page arrives and keeps the reader near their
 * scroll position when a later page was appended. TopDownloadTask.showResult runs it through
 * runOnUiThread.
 */
package com.ralbevik.mobi.fragment;

import android.widget.ListView;

import com.ralbevik.mobi.adapter.AppListAdapter5;

class AdapterRefreshRunnable2 implements Runnable {
    final TopDownloadTask task;

    AdapterRefreshRunnable2(TopDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The first visible position is read before setAdapter, because setting a new adapter
        // returns the list to its top.
        int index = ((ListView) this.task.fragment.listView.getRefreshableView()).getFirstVisiblePosition();
        // Stored in the static field so that TopDownloadFragment.refreshAdapter can later notify
        // this same instance.
        TopDownloadFragment.adapter = new AppListAdapter5(this.task.fragment.getActivity(), this.task.fragment.apps);
        this.task.fragment.listView.setAdapter(TopDownloadFragment.adapter);
        // Restoring happens only for later pages. For example, first visible 5 on page 2 selects
        // position 6.
        if (this.task.fragment.pageIndex > 0 && index > 0) {
            ((ListView) this.task.fragment.listView.getRefreshableView()).setSelectionFromTop(index + 1, 0);
        }
    }
}

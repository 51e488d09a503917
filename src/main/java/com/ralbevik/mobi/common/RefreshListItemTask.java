/*
 * Rebinds the list row at owner.listPosition through the adapter, reusing that row's current child
 * view, and does nothing when the row is scrolled out of view.
 */
package com.ralbevik.mobi.common;

import android.view.View;

class RefreshListItemTask implements Runnable {
    final ObbDownloadStatusTask statusTask;

    RefreshListItemTask(ObbDownloadStatusTask obbDownloadStatusTask) {
        statusTask = obbDownloadStatusTask;
    }

    @Override
    public void run() {
        // redraw the list row of the item if it is visible
        int first = statusTask.task.owner.listView.getFirstVisiblePosition();
        int last = statusTask.task.owner.listView.getLastVisiblePosition();
        if(statusTask.task.owner.listPosition>=first && statusTask.task.owner.listPosition<=last){
            // The child index is relative to the first visible row: position 12 with first 10
            // gives child 2.
            View vi = statusTask.task.owner.listView.getChildAt(statusTask.task.owner.listPosition - first);
            statusTask.task.owner.listView.getAdapter().getView(statusTask.task.owner.listPosition, vi, statusTask.task.owner.listView);

        }
    }
}

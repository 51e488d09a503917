/*
 * Runnable for the UI thread that shows the task's book row when showBookLayout is set, and
 * otherwise sets it GONE so the row takes no space.
 */
package com.ralbevik.mobi.common;

import android.view.View;

class BookLayoutRunnable implements Runnable {
    final DownloadTask task;

    BookLayoutRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.showBookLayout) {
            this.task.bookLayout.setVisibility(View.VISIBLE);
        } else {
            this.task.bookLayout.setVisibility(View.GONE);
        }
    }
}

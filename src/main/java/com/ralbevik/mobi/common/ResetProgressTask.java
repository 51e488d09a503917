/*
 * Zeroes the owner's progress bar and hides its size label, reaching the owner through a
 * DownloadStatusRunnable.
 */
package com.ralbevik.mobi.common;

import android.view.View;

class ResetProgressTask implements Runnable {
    final DownloadStatusRunnable runnable;

    ResetProgressTask(DownloadStatusRunnable downloadStatusRunnable) {
        runnable = downloadStatusRunnable;
    }

    @Override
    public void run() {
        runnable.task.owner.appProgressBar.setProgress(0);
        runnable.task.owner.appSizeText.setVisibility(View.GONE);
    }
}

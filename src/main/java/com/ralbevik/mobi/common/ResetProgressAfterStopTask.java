/*
 * Zeroes the owner's progress bar and hides its size label when a DownloadStatusTask reports
 * success.
 */
package com.ralbevik.mobi.common;

import android.view.View;

class ResetProgressAfterStopTask implements Runnable {
    final DownloadStatusTask statusTask;

    ResetProgressAfterStopTask(DownloadStatusTask downloadStatusTask) {
        statusTask = downloadStatusTask;
    }

    @Override
    public void run() {
        statusTask.task.owner.appProgressBar.setProgress(0);
        statusTask.task.owner.appSizeText.setVisibility(View.GONE);
    }
}

/*
 * Zeroes the owner's progress bar and hides its size label when a DownloadStatusTask reports a
 * status other than running, failed or successful.
 */
package com.ralbevik.mobi.common;

import android.view.View;

class ResetProgressAfterErrorTask implements Runnable {
    final DownloadStatusTask statusTask;

    ResetProgressAfterErrorTask(DownloadStatusTask downloadStatusTask) {
        statusTask = downloadStatusTask;
    }

    @Override
    public void run() {

        statusTask.task.owner.appProgressBar.setProgress(0);
        statusTask.task.owner.appSizeText.setVisibility(View.GONE);

    }
}

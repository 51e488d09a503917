/*
 * Zeroes the owner's progress bar and hides its size label once an ObbDownloadStatusTask reports
 * success.
 */
package com.ralbevik.mobi.common;

import android.view.View;

class ResetObbProgressTask implements Runnable {
    final ObbDownloadStatusTask statusTask;

    ResetObbProgressTask(ObbDownloadStatusTask obbDownloadStatusTask) {
        statusTask = obbDownloadStatusTask;
    }

    @Override
    public void run() {
        statusTask.task.owner.appProgressBar.setProgress(0);
        statusTask.task.owner.appSizeText.setVisibility(View.GONE);
    }
}

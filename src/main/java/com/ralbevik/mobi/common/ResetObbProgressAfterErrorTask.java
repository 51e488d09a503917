/*
 * Zeroes the owner's progress bar and hides its size label after an ObbDownloadStatusTask reports
 * a status other than running, failed or successful.
 */
package com.ralbevik.mobi.common;

import android.view.View;

class ResetObbProgressAfterErrorTask implements Runnable {
    final ObbDownloadStatusTask statusTask;

    ResetObbProgressAfterErrorTask(
            ObbDownloadStatusTask obbDownloadStatusTask) {
        statusTask = obbDownloadStatusTask;
    }

    @Override
    public void run() {

        statusTask.task.owner.appProgressBar.setProgress(0);
        statusTask.task.owner.appSizeText.setVisibility(View.GONE);
    }
}

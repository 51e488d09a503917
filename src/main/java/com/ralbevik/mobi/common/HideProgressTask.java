/*
 * Resets the owner's progress bar to 0 and hides its size label, reaching the owner through a
 * DownloadStatusRunnable.
 */
package com.ralbevik.mobi.common;

import android.view.View;

class HideProgressTask implements Runnable {
    final DownloadStatusRunnable runnable;

    HideProgressTask(DownloadStatusRunnable downloadStatusRunnable) {
        runnable = downloadStatusRunnable;
    }

    @Override
    public void run() {
        runnable.task.owner.appProgressBar.setProgress(0);
        runnable.task.owner.appSizeText.setVisibility(View.GONE);
    }
}

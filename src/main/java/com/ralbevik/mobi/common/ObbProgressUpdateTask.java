/*
 * On the UI thread, shows the size label and sets the bar and label from a DownloadStatusRunnable
 * snapshot, writing the so-far and total sizes in megabytes with the whole-number percent and an
 * "(obb)" suffix.
 */
package com.ralbevik.mobi.common;

import android.view.View;

class ObbProgressUpdateTask implements Runnable {
    final DownloadStatusRunnable runnable;

    ObbProgressUpdateTask(DownloadStatusRunnable downloadStatusRunnable) {
        runnable = downloadStatusRunnable;
    }

    @Override
    public void run() {
        runnable.task.owner.appSizeText.setVisibility(View.VISIBLE);
        runnable.task.owner.appProgressBar.setProgress((int) runnable.percent);

        // For example, 10,485,760 of 52,428,800 bytes at 20 percent gives "10.00MB /
        // 50.00MB(20%)(obb)".
        String sofar = String.format("%.2fMB",
                (runnable.bytesSoFar * 1.0 / 1024.0 / 1024.0));
        String total = String.format("%.2fMB",
                (runnable.totalSize * 1.0 / 1024.0 / 1024.0));

        runnable.task.owner.appSizeText.setText(sofar + " / " + total + "("
                + (int) runnable.percent + "%)(obb)");

        // force display update
        runnable.task.owner.appSizeText.invalidate();
        runnable.task.owner.appProgressBar.invalidate();
    }
}

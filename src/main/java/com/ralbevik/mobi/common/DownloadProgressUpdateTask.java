/*
 * Updates a download row's progress on the UI thread from a DownloadStatusTask snapshot. It shows
 * the size label, sets the bar to the whole-number percent, and writes the so-far and total sizes
 * in megabytes with an "(obb)" suffix. When a download list adapter exists, it copies the owner's
 * percent and the so-far text into the current list item and refreshes the static adapter.
 */
package com.ralbevik.mobi.common;

import android.view.View;

class DownloadProgressUpdateTask implements Runnable {
    final DownloadStatusTask statusTask;

    DownloadProgressUpdateTask(DownloadStatusTask downloadStatusTask) {
        statusTask = downloadStatusTask;
    }

    @Override
    public void run() {
        statusTask.task.owner.appSizeText.setVisibility(View.VISIBLE);
        statusTask.task.owner.appProgressBar.setProgress((int) statusTask.percent);

        // Bytes to MB with two decimals: 5,242,880 bytes gives 5.00MB, and 1,572,864 gives 1.50MB.
        String sofar = String.format("%.2fMB",
                (statusTask.bytesSoFar * 1.0 / 1024.0 / 1024.0));

        String total = String.format("%.2fMB",
                (statusTask.totalSize * 1.0 / 1024.0 / 1024.0));

        statusTask.task.owner.appSizeText.setText(sofar
                + " / "
                + total
                + "("
                + (int) statusTask.percent
                + "%)(obb)");
        // force display update
        statusTask.task.owner.appSizeText.invalidate();
        statusTask.task.owner.appProgressBar.invalidate();
        if (statusTask.task.owner.getDownloadListAdapter() != null) {
            // The list item gets owner.downloadPercent, not this snapshot's percent.
            statusTask.task.owner.currentItem
                    .setPhantramdownload(statusTask.task.owner.downloadPercent);
            statusTask.task.owner.currentItem.setStrDownload(sofar);
            DownloadTask.downloadListAdapter.notifyDataSetChanged();

        }
    }
}

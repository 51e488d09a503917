/*
 * On the UI thread, shows the size label and sets the bar to an ObbDownloadStatusTask snapshot's
 * whole-number percent, with the text "sofar / total(percent%)" in megabytes. It also keeps the
 * so-far text in owner.downloadedText. When a list adapter exists, it copies the owner's percent
 * and that text into the current item and refreshes the static adapter.
 */
package com.ralbevik.mobi.common;

import android.view.View;

class ObbProgressUpdateTask2 implements Runnable {
    final ObbDownloadStatusTask statusTask;

    ObbProgressUpdateTask2(ObbDownloadStatusTask obbDownloadStatusTask) {
        statusTask = obbDownloadStatusTask;
    }

    @Override
    public void run() {
        statusTask.task.owner.appSizeText.setVisibility(View.VISIBLE);
        statusTask.task.owner.appProgressBar.setProgress((int) statusTask.percent);

        String sofar = String.format("%.2fMB",
                (statusTask.bytesSoFar * 1.0 / 1024.0 / 1024.0));
        // Stored on the owner as well as shown in the label.
        statusTask.task.owner.downloadedText = sofar;

        String total = String.format("%.2fMB",
                (statusTask.totalSize * 1.0 / 1024.0 / 1024.0));

        statusTask.task.owner.appSizeText.setText(sofar
                + " / "
                + total
                + "("
                + (int) statusTask.percent
                + "%)");
        statusTask.task.owner.appSizeText.invalidate();
        statusTask.task.owner.appProgressBar.invalidate();

        if (statusTask.task.owner.getDownloadListAdapter() != null) {
            // The item gets owner.downloadPercent, not this snapshot's percent.
            statusTask.task.owner.currentItem
                    .setPhantramdownload(statusTask.task.owner.downloadPercent);
            statusTask.task.owner.currentItem.setStrDownload(sofar);
            DownloadTask.downloadListAdapter.notifyDataSetChanged();
        }
    }
}

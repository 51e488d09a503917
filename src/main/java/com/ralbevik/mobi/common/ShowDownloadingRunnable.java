/*
 * Sets the app size label to the downloading text and reshows the dialog. It relies on
 * ShowDialogRunnable having already filled appSizeText and downloadDialog.
 */
package com.ralbevik.mobi.common;

import com.ralbevik.mobi.R;

class ShowDownloadingRunnable implements Runnable {
    final DownloadTask task;

    ShowDownloadingRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.appSizeText.setText(this.task.context.getResources().getString(R.string.downloading));
        this.task.downloadDialog.show();
    }
}

/*
 * Shows the waiting-download string in the app size label; posted to the UI thread before an obb
 * zip is enqueued.
 */
package com.ralbevik.mobi.common;

import com.ralbevik.mobi.R;

class WaitingTextRunnable implements Runnable {
    final DownloadWorker owner;

    WaitingTextRunnable(DownloadWorker worker) {
        owner = worker;
    }

    @Override
    public void run() {
        owner.owner.appSizeText.setText(owner.owner.context.getResources().getString(R.string.WaitingDownload));
    }
}

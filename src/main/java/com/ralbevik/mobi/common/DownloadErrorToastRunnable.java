/*
 * Toasts the APK download error on the UI thread. The worker posts it when a failed download had
 * read bytes and foreground is set.
 */
package com.ralbevik.mobi.common;

import android.widget.Toast;

import com.ralbevik.mobi.R;

class DownloadErrorToastRunnable implements Runnable {
    final DownloadWorker owner;

    DownloadErrorToastRunnable(DownloadWorker worker) {
        owner = worker;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.context, owner.owner.context.getResources().getString(R.string.download_error_apk), Toast.LENGTH_SHORT).show();
    }
}

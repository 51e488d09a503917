/*
 * Runs on the UI thread after a failed download that had read bytes, when foreground is false. It
 * cancels the download through DetailActivity, then toasts the APK download error.
 */
package com.ralbevik.mobi.common;

import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.ui.DetailActivity;

class DownloadErrorResetRunnable implements Runnable {
    final DownloadWorker owner;

    DownloadErrorResetRunnable(DownloadWorker worker) {
        owner = worker;
    }

    @Override
    public void run() {
        DetailActivity.cancelDownload();
        Toast.makeText(owner.owner.context, owner.owner.context.getResources().getString(R.string.download_error_apk), Toast.LENGTH_SHORT).show();
    }
}

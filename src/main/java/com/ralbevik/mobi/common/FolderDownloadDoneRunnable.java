/*
 * Runs on the UI thread once every book file is written. It hides and dismisses the download
 * dialog if it is showing, clears the reference, and toasts the author/title folder.
 */
package com.ralbevik.mobi.common;

import android.widget.Toast;

import com.ralbevik.mobi.R;

class FolderDownloadDoneRunnable implements Runnable {
    final DownloadWorker owner;

    FolderDownloadDoneRunnable(DownloadWorker worker) {
        owner = worker;
    }

    @Override
    public void run() {
        if (owner.owner.downloadDialog != null && owner.owner.downloadDialog.isShowing()) {
            owner.owner.downloadDialog.hide();
            owner.owner.downloadDialog.dismiss();
            owner.owner.downloadDialog = null;
        }
        Toast.makeText(owner.owner.context, owner.owner.context.getResources().getString(R.string.FolderBookDownload) + " " + owner.owner.author + "/" + owner.owner.title, Toast.LENGTH_SHORT).show();
    }
}

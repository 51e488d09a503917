/*
 * Replaces the owner's size label text with the WaitingDownload string resource; because it
 * touches a view, it must run on the UI thread.
 */
package com.ralbevik.mobi.common;

import com.ralbevik.mobi.R;

class ShowWaitingDownloadTask implements Runnable {
    final DownloadWorker task;

    ShowWaitingDownloadTask(DownloadWorker downloadWorker) {
        task = downloadWorker;
    }

    @Override
    public void run() {
        task.owner.appSizeText.setText(task.owner.context.getResources()
                .getString(R.string.WaitingDownload));
    }

}

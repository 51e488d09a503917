/*
 * Sets owner.downloading back to false when run.
 */
package com.ralbevik.mobi.common;

class ResetStopFlagTask implements Runnable {
    final DownloadWorker task;

    ResetStopFlagTask(DownloadWorker downloadWorker) {
        task = downloadWorker;
    }

    @Override
    public void run() {
        task.owner.downloading = false;
    }
}

/*
 * Sets owner.pollingObbZip back to false when run.
 */
package com.ralbevik.mobi.common;

class ResetDownloadingFlagTask implements Runnable {
    final DownloadWorker task;

    ResetDownloadingFlagTask(DownloadWorker downloadWorker) {
        task = downloadWorker;
    }

    @Override
    public void run() {
        task.owner.pollingObbZip = false;
    }
}

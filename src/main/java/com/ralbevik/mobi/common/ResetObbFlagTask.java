/*
 * Sets owner.pollingApk back to false when run.
 */
package com.ralbevik.mobi.common;

class ResetObbFlagTask implements Runnable {
    final DownloadWorker task;

    ResetObbFlagTask(DownloadWorker downloadWorker) {
        task = downloadWorker;
    }

    @Override
    public void run() {
        task.owner.pollingApk = false;
    }
}

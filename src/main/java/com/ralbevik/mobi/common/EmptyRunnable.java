/*
 * Does nothing when run; it only holds the DownloadWorker it was built with.
 */
package com.ralbevik.mobi.common;

class EmptyRunnable implements Runnable {
    final DownloadWorker owner;

    EmptyRunnable(DownloadWorker worker) {
        owner = worker;
    }

    @Override
    public void run() { }
}

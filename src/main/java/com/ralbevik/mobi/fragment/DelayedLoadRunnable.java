/*
 * Runs on a plain background thread: it waits four seconds, then starts a MediaLoadTask for the
 * detail fragment. An interrupt during the wait skips the load altogether.
 */
package com.ralbevik.mobi.fragment;

class DelayedLoadRunnable implements Runnable {

    final DetailFragment fragment;

    DelayedLoadRunnable(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(4 * 1000);
            new MediaLoadTask(fragment).execute(new String[0]);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}

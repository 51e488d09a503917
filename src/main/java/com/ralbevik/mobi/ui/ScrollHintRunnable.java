/*
 * Sets the AppActivity tab strip's horizontal scroll position to 5 pixels when run.
 */
package com.ralbevik.mobi.ui;

class ScrollHintRunnable implements Runnable {
    final AppActivity activity;

    ScrollHintRunnable(final AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.tabStrip.setScrollX(5);
    }
}

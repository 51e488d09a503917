/*
 * Runnable that holds a view group and a motion event and, when run, dispatches that event to the
 * group, so the dispatch can be queued and performed later.
 */
package com.ralbevik.mobi.observablescrollview;

import android.view.MotionEvent;
import android.view.ViewGroup;

class TouchDispatchTask implements Runnable {

    final ObservableWebView webView;
    final ViewGroup parent;
    final MotionEvent event;

    TouchDispatchTask(ObservableWebView webView, ViewGroup parent, MotionEvent event) {
        this.webView = webView;
        this.parent = parent;
        this.event = event;
    }

    @Override
    public void run() {
        parent.dispatchTouchEvent(event);
    }
}

/*
 * Never consumes a touch: returning false lets every event go on to the view's own handling.
 */
package com.ralbevik.mobi.adapter;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener2 implements View.OnTouchListener {
    final AppListAdapter6 adapter;

    NoOpTouchListener2(AppListAdapter6 adapter) {
        this.adapter = adapter;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}

/*
 * Consumes every touch, so the rating bar only displays its value and the user cannot change it.
 */
package com.ralbevik.mobi.adapter;

import android.view.MotionEvent;
import android.view.View;

class NoTouchListener implements View.OnTouchListener {

    final AppListAdapter3 adapter;

    NoTouchListener(AppListAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}

/*
 * A touch listener that reports every touch as handled, so the rating bar it is set on in
 * AppListAdapter4 rows never reacts to touch input.
 */
package com.ralbevik.mobi.adapter;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final AppListAdapter4 adapter;

    ConsumeTouchListener(AppListAdapter4 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

/*
 * Returning true consumes every touch, so a rating bar given this listener only displays its
 * value.
 */
package com.ralbevik.mobi.adapter;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener2 implements View.OnTouchListener {
    final AppListAdapter5 adapter;

    ConsumeTouchListener2(AppListAdapter5 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

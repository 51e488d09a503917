/*
 * Reports every touch as handled, so the rating bar it is set on in AppSearchAdapter rows shows
 * its value but cannot be changed by touch.
 */
package com.ralbevik.mobi.adapter;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final AppSearchAdapter adapter;

    SearchTouchListener(AppSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

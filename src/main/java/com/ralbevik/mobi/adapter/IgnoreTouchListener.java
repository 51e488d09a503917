/*
 * Consumes every touch by returning true, so the rating bar it is attached to shows a rating that
 * the user cannot change.
 */
package com.ralbevik.mobi.adapter;

import android.view.MotionEvent;
import android.view.View;

class IgnoreTouchListener implements View.OnTouchListener {
        final AppListAdapter adapter;

        IgnoreTouchListener(AppListAdapter appListAdapter) {
            this.adapter = appListAdapter;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return true;
        }
    }

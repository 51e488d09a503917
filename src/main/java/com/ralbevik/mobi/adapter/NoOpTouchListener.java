package com.ralbevik.mobi.adapter;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch so the rating bar stays read-only.
class NoOpTouchListener implements View.OnTouchListener {
            final AppListAdapter2 adapter;


            NoOpTouchListener(AppListAdapter2 adapter) {
                this.adapter = adapter;
            }


            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        }

/*
 * Returns false for every touch, so it never consumes the event and the view's normal click and
 * touch handling still runs.
 */
package com.ralbevik.mobi.ui;

import android.view.MotionEvent;
import android.view.View;

class SettingNoOpTouchListener implements View.OnTouchListener {
  final SettingActivity activity;

  SettingNoOpTouchListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return false;
  }
}

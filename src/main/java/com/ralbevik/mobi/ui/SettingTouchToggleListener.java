/*
 * Switches the language label between visible and invisible on each finger lift. It returns true,
 * consuming every touch, so the view gets no click handling of its own.
 */
package com.ralbevik.mobi.ui;

import android.view.MotionEvent;
import android.view.View;

class SettingTouchToggleListener implements View.OnTouchListener {
  final SettingActivity activity;

  SettingTouchToggleListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (activity.languageLabel.getVisibility() != View.VISIBLE) {
        activity.languageLabel.setVisibility(View.VISIBLE);
      }
      else {
        activity.languageLabel.setVisibility(View.INVISIBLE);
      }
    }
    return true;
  }
}

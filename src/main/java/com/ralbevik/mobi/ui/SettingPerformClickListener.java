/*
 * Forwards a click to the push checkbox, so it toggles and fires its change listener.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class SettingPerformClickListener implements View.OnClickListener {
  final SettingActivity activity;

  SettingPerformClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.pushCheckBox.performClick();
  }
}

/*
 * Forwards the click to the update checkbox, toggling it as if the box itself were tapped.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class SettingRowClickListener implements View.OnClickListener {
  final SettingActivity activity;

  SettingRowClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.updateCheckBox.performClick();
  }
}

/*
 * Closes the settings screen. If the "ChangeLanguage" preference is set, it applies the language
 * through AppUtils and starts the home screen with FLAG_ACTIVITY_CLEAR_TOP, which removes
 * activities above an existing home instance.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.common.AppUtils;

class SettingCloseListener implements View.OnClickListener {
  final SettingActivity activity;

  SettingCloseListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
    if (activity.prefs.getBoolean("ChangeLanguage", false)) {
      AppUtils.applyLanguageAndRestart(activity);
      Intent intent = new Intent(activity, HomeActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(intent);
      activity.finish();
    }
  }
}

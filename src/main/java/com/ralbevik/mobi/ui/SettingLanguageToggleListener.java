/*
 * Flips the language between index 0 and 1. It saves the new index under "key_language" and sets
 * "ChangeLanguage", so closing settings restarts the home screen. It then applies the language and
 * reopens the settings activity so its views load the new resources.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.common.AppUtils;

class SettingLanguageToggleListener implements View.OnClickListener {
  final SettingActivity activity;

  SettingLanguageToggleListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Any languageIndex other than 0 or 1 leaves preferences and the screen unchanged.
    if (activity.languageIndex == 1) {
      activity.prefs.edit().putInt("key_language", 0).commit();
      activity.prefs.edit().putBoolean("ChangeLanguage", true).commit();
      AppUtils.applySavedLanguage(activity);

      Intent intent = new Intent(activity, SettingActivity.class);
      activity.startActivity(intent);

      activity.finish();

      activity.languageIndex = 0;
      activity.languageSpinner.setSelection(0);
    }
    else if (activity.languageIndex == 0) {
      activity.languageIndex = 1;
      activity.languageSpinner.setSelection(1);
      activity.prefs.edit().putInt("key_language", 1).commit();
      activity.prefs.edit().putBoolean("ChangeLanguage", true).commit();
      Intent intent = new Intent(activity, SettingActivity.class);
      activity.startActivity(intent);

      AppUtils.applySavedLanguage(activity);

      activity.finish();
    }
  }
}

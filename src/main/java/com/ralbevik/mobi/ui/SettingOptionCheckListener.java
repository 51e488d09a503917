/*
 * Applies the update-notice checkbox. It sets the flag to 1 or 0 on the notification settings and
 * starts SettingPushTask. It then copies the flag into the device info and saves it through the
 * device registry.
 */
package com.ralbevik.mobi.ui;

import android.widget.CompoundButton;

class SettingOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingActivity activity;

  SettingOptionCheckListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      // The push task is started before the device info below is updated and saved.
      activity.updateEnabled = 1;
      activity.notificationSettings.setDeviceIsNoticeUpdate(1);
      (new SettingPushTask(activity)).execute(new String[0]);
    }
    if (!isChecked) {
      activity.updateEnabled = 0;
      activity.notificationSettings.setDeviceIsNoticeUpdate(0);
      (new SettingPushTask(activity)).execute(new String[0]);
    }
    activity.deviceInfo.setDeviceIsNoticeUpdate(activity.updateEnabled);   // what the update push and home read
    activity.deviceRegistry.savePushSettings(activity.deviceInfo);
  }
}

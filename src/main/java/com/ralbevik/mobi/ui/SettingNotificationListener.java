/*
 * Applies the push-notification switch. It stores 1 or 0 in the activity and the device info,
 * saves that through the device registry, and sends the settings with SettingPushTask. The update
 * checkbox is enabled only while notifications are on.
 */
package com.ralbevik.mobi.ui;

import android.widget.CompoundButton;

class SettingNotificationListener implements CompoundButton.OnCheckedChangeListener {
  final SettingActivity activity;

  SettingNotificationListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      activity.pushEnabled = 1;
      activity.deviceInfo.setDeviceIsNotification(activity.pushEnabled);
      activity.deviceRegistry.savePushSettings(activity.deviceInfo);
      (new SettingPushTask(activity)).execute(new String[0]);
      activity.updateCheckBox.setEnabled(true);
    }
    if (!isChecked) {
      activity.pushEnabled = 0;
      activity.deviceInfo.setDeviceIsNotification(activity.pushEnabled);
      activity.deviceRegistry.savePushSettings(activity.deviceInfo);
      (new SettingPushTask(activity)).execute(new String[0]);
      activity.updateCheckBox.setEnabled(false);
    }
  }
}

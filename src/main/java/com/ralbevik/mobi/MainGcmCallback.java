package com.ralbevik.mobi;

import android.util.Log;

import com.ralbevik.mobi.dto.SessionPushNotificationDto;

class MainGcmCallback extends GcmRegisterCallback
{
  final MainActivity activity;

  MainGcmCallback(MainActivity activity)
  {
    this.activity = activity;
  }

  public void logError(String error)
  {
    super.logError(error);
  }

  public void onRegistered(String registrationId, boolean alreadyRegistered)
  {
    MainActivity.pushRegistrationId = registrationId;
    if (!MainActivity.deviceInfoStore.isChecked())
    {
      MainActivity.localStore.setDeviceIsNoticeUpdate(1);
      MainActivity.sessionPush = new SessionPushNotificationDto();
      MainActivity.sessionPush.setDeviceRegID(registrationId);
      MainActivity.sessionPush.setDeviceIsNotification(Integer.valueOf(1));
      MainActivity.sessionPush.setDeviceIsNoticeUpdate(Integer.valueOf(1));
      MainActivity.deviceInfoStore.savePushSettings(MainActivity.sessionPush);
    }
    Log.e("capt(17-09-15)", "DeviceRegID=>" + this.activity.registrationId);
    if (!alreadyRegistered)
    {
      this.activity.currentTask = new RegisterDeviceTask(this);
      this.activity.currentTask.execute(new Void[] { null, null, null });
    }
  }
}

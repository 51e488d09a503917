package com.ralbevik.mobi;

import android.os.AsyncTask;
import android.os.Build;

class RegisterDeviceTask extends AsyncTask<Void, Void, Void>
{
  final MainGcmCallback callback;

  RegisterDeviceTask(MainGcmCallback callback)
  {
    this.callback = callback;
  }

  protected Void registerDevice(Void[] params) {
    DeviceRegistrar.registerDevice(this.callback.activity.appContext, MainActivity.pushRegistrationId, true, true, Build.MODEL);
    return null;
  }

  protected void onRegisterComplete(Void result)
  {
    this.callback.activity.currentTask = null;
  }

  @Override
  protected Void doInBackground(Void[] params) {
    return registerDevice(params);
  }

  @Override
  protected void onPostExecute(Void result) {
    onRegisterComplete(result);
  }
}

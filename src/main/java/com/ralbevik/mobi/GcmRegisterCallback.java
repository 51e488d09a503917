package com.ralbevik.mobi;

import android.util.Log;

public abstract class GcmRegisterCallback
{
  public abstract void onRegistered(String registrationId, boolean alreadyRegistered);

  public void logError(String error)
  {
    Log.e("GCMClientManager", error);
  }
}

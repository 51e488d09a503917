package com.ralbevik.mobi;

import android.util.Log;

class PingServerRunnable implements Runnable
{
  final NetworkCheckRunnable checker;

  PingServerRunnable(NetworkCheckRunnable checker)
  {
    this.checker = checker;
  }

  public void run() {
    if (this.checker.activity.canReachServer())
    {
      VersionCheckTask versionCheckTask = new VersionCheckTask(this.checker.activity);
      versionCheckTask.execute(new String[] { "" });
    }
    else
    {
      Log.d("capt-->", "ping toi server that bai");
    }
  }
}

package com.ralbevik.mobi;

import android.content.Intent;
import android.util.Log;

import com.ralbevik.mobi.ui.NoInternetActivity;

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
      this.checker.activity.startActivity(new Intent(this.checker.activity, NoInternetActivity.class));
      this.checker.activity.finish();
    }
  }
}

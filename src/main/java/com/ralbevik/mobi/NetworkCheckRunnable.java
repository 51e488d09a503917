package com.ralbevik.mobi;

import android.content.Intent;

import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.ui.NoInternetActivity;

class NetworkCheckRunnable implements Runnable
{
  final MainActivity activity;

  NetworkCheckRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    if (AppUtils.isNetworkConnected(this.activity.getBaseContext()))
    {
      PingServerRunnable pingRunnable = new PingServerRunnable(this);
      new Thread(pingRunnable).start();
    }
    else
    {
      Intent intent = new Intent(this.activity, NoInternetActivity.class);
      this.activity.startActivity(intent);
      this.activity.finish();
    }
  }
}

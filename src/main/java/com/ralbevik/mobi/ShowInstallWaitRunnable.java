package com.ralbevik.mobi;

import android.view.View;

class ShowInstallWaitRunnable implements Runnable
{
  final MainActivity activity;

  ShowInstallWaitRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    this.activity.spinner.setVisibility(View.VISIBLE);
    this.activity.installingText.setVisibility(View.VISIBLE);
  }
}

package com.ralbevik.mobi;

class ShowInstallWaitRunnable implements Runnable
{
  final MainActivity activity;

  ShowInstallWaitRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    this.activity.spinner.setVisibility(0);
    this.activity.installingText.setVisibility(0);
  }
}

package com.ralbevik.mobi;

class ShowProgressRunnable implements Runnable
{
  final MainActivity activity;

  ShowProgressRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    this.activity.downloadProgress.setVisibility(0);
    this.activity.percentText.setVisibility(0);
  }
}

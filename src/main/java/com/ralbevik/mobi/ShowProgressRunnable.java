package com.ralbevik.mobi;

import android.view.View;

class ShowProgressRunnable implements Runnable
{
  final MainActivity activity;

  ShowProgressRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    this.activity.downloadProgress.setVisibility(View.VISIBLE);
    this.activity.percentText.setVisibility(View.VISIBLE);
  }
}

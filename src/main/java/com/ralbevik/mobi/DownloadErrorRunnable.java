package com.ralbevik.mobi;

import android.widget.Toast;

class DownloadErrorRunnable implements Runnable
{
  final MainActivity activity;

  DownloadErrorRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    this.activity.downloadProgress.setVisibility(4);
    this.activity.percentText.setVisibility(4);

    Toast.makeText(this.activity.activity, this.activity.getResources().getString(R.string.download_app_error), 1).show();
  }
}

package com.ralbevik.mobi;

import android.view.View;
import android.widget.Toast;

class DownloadErrorRunnable implements Runnable
{
  final MainActivity activity;

  DownloadErrorRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    this.activity.downloadProgress.setVisibility(View.INVISIBLE);
    this.activity.percentText.setVisibility(View.INVISIBLE);

    Toast.makeText(this.activity.activity, this.activity.getResources().getString(R.string.download_app_error), Toast.LENGTH_LONG).show();
  }
}

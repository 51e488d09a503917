package com.ralbevik.mobi;

class UpdateProgressRunnable implements Runnable
{
  final MainActivity activity;
  final int lengthOfFile;

  UpdateProgressRunnable(MainActivity activity, int lengthOfFile)
  {
    this.activity = activity;
    this.lengthOfFile = lengthOfFile;
  }

  public void run() {
    int downloadedInKb = this.activity.bytesDownloaded / 1024;

    this.activity.downloadProgress.setProgress(downloadedInKb);
    float percentage = (float) downloadedInKb / this.lengthOfFile * 100.0F;

    this.activity.percentText.setText((int) percentage + " %");
  }
}

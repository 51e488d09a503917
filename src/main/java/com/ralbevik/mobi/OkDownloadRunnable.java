package com.ralbevik.mobi;

class OkDownloadRunnable implements Runnable
{
  final UpdateOkClickListener listener;

  OkDownloadRunnable(UpdateOkClickListener listener)
  {
    this.listener = listener;
  }

  public void run() {
    this.listener.dialog.activity.downloadAndInstall(this.listener.dialog.activity.updateApkUrl);
  }
}

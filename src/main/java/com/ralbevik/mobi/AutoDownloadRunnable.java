package com.ralbevik.mobi;

class AutoDownloadRunnable implements Runnable
{
  final UpdateDialogRunnable dialog;

  AutoDownloadRunnable(UpdateDialogRunnable dialog)
  {
    this.dialog = dialog;
  }

  public void run() {
    this.dialog.activity.downloadAndInstall(this.dialog.activity.updateApkUrl);
  }
}

package com.ralbevik.mobi;

class SetMaxRunnable implements Runnable
{
  final MainActivity activity;
  final int lengthOfFile;

  SetMaxRunnable(MainActivity activity, int lengthOfFile)
  {
    this.activity = activity;
    this.lengthOfFile = lengthOfFile;
  }

  public void run() {
    this.activity.downloadProgress.setMax(this.lengthOfFile);
  }
}

package com.ralbevik.mobi.adapter;

import com.ralbevik.mobi.common.AppDownloadTask;

class UpdateDownloadRunnableAlt implements Runnable {

  final UpdateClickListener clickListener;

  UpdateDownloadRunnableAlt(UpdateClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void run() {
    AppDownloadTask appDownloadTask = new AppDownloadTask(false, clickListener.adapter.context, clickListener.adapter.accessToken, String.valueOf(clickListener.update.getAppID()));

    appDownloadTask.setFileName(clickListener.update.getPublisherName());
    appDownloadTask.setSavePath(clickListener.update.getAppName());
    appDownloadTask.setTitle(clickListener.update.getAppImageUrl());
    appDownloadTask.setAppSizeText(clickListener.holder.downloadSize);
    appDownloadTask.execute("");
    appDownloadTask.setListViewAt(clickListener.adapter.listView, clickListener.position);
    appDownloadTask.setTaskListener(new UpdateDownloadAltCallback(this));
  }
}

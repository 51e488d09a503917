/*
 * Builds and executes an AppDownloadTask for an update row when the click listener already found
 * an access token. The app ID is passed as a string, along with the publisher name as alias, the
 * app name, the image URL, the row's status view and list position, and UpdateDownloadAltCallback
 * as listener.
 */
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

    appDownloadTask.setAlias(clickListener.update.getPublisherName());
    appDownloadTask.setName(clickListener.update.getAppName());
    appDownloadTask.setImageUrl(clickListener.update.getAppImageUrl());
    appDownloadTask.setStatusView(clickListener.holder.downloadSize);
    appDownloadTask.setListView(clickListener.adapter.listView, clickListener.position);
    appDownloadTask.setListener(new UpdateDownloadAltCallback(this));
    appDownloadTask.execute("");
  }
}

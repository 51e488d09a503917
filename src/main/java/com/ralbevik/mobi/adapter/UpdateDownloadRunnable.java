/*
 * Builds and executes an AppDownloadTask for the app behind an update row, reading everything
 * through the UpdateLoginListener's click listener. The adapter's accessToken is read when run is
 * called, not when the runnable is created.
 */
package com.ralbevik.mobi.adapter;

import com.ralbevik.mobi.common.AppDownloadTask;

class UpdateDownloadRunnable implements Runnable {

  final UpdateLoginListener loginListener;

  UpdateDownloadRunnable(UpdateLoginListener loginListener) {
    this.loginListener = loginListener;
  }

  @Override
  public void run() {
    AppDownloadTask appDownloadTask = new AppDownloadTask(false, this.loginListener.clickListener.adapter.context, this.loginListener.clickListener.adapter.accessToken, String.valueOf(this.loginListener.clickListener.update.getAppID()));

    appDownloadTask.setAlias(this.loginListener.clickListener.update.getPublisherName());
    appDownloadTask.setName(this.loginListener.clickListener.update.getAppName());
    appDownloadTask.setImageUrl(this.loginListener.clickListener.update.getAppImageUrl());
    // The task receives the list view and row position plus the row's downloadSize view.
    // UpdateDownloadCallback restores the button when the task calls onFinish.
    appDownloadTask.setListView(this.loginListener.clickListener.adapter.listView, this.loginListener.clickListener.position);
    appDownloadTask.setStatusView(this.loginListener.clickListener.holder.downloadSize);
    appDownloadTask.setListener(new UpdateDownloadCallback(this));
    appDownloadTask.execute("");
  }
}

/*
 * Same handling as UpdateDownloadAltCallback, for downloads started by UpdateDownloadRunnable.
 * onFinish sets the row's status text to R.string.download_update_failed and shows the update
 * button again, reaching the row through the login listener's click listener.
 */
package com.ralbevik.mobi.adapter;

import android.view.View;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.TaskListener;

class UpdateDownloadCallback implements TaskListener {

  final UpdateDownloadRunnable downloadRunnable;

  UpdateDownloadCallback(UpdateDownloadRunnable downloadRunnable) {
    this.downloadRunnable = downloadRunnable;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onFinish() {
    downloadRunnable.loginListener.clickListener.holder.downloadSize.setText(downloadRunnable.loginListener.clickListener.adapter.context.getResources().getString(R.string.download_update_failed));
    downloadRunnable.loginListener.clickListener.holder.updateButton.setVisibility(View.VISIBLE);
  }

}

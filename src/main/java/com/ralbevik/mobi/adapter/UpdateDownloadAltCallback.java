/*
 * Reports the end of a download started by UpdateDownloadRunnableAlt. Whenever onFinish is called,
 * the row's status text becomes R.string.download_update_failed and its update button is shown
 * again; onStart does nothing.
 */
package com.ralbevik.mobi.adapter;

import android.view.View;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.TaskListener;

class UpdateDownloadAltCallback implements TaskListener {

  final UpdateDownloadRunnableAlt downloadRunnable;

  UpdateDownloadAltCallback(UpdateDownloadRunnableAlt downloadRunnable) {
    this.downloadRunnable = downloadRunnable;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onFinish() {
    downloadRunnable.clickListener.holder.downloadSize.setText(downloadRunnable.clickListener.adapter.context.getResources().getString(R.string.download_update_failed));
    downloadRunnable.clickListener.holder.updateButton.setVisibility(View.VISIBLE);
  }

}

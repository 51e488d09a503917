/*
 * Starts an app update from a row's update button. The row first switches to its waiting state.
 * Without an access token on the adapter, KulSDK autoLogin is requested and an UpdateLoginListener
 * is registered; otherwise UpdateDownloadRunnableAlt starts the download.
 */
package com.ralbevik.mobi.adapter;

import android.view.View;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.AppUpdate;
import com.dortero.sdk.android.core.KulSDK;

class UpdateClickListener implements View.OnClickListener {

  final AppUpdateAdapter adapter;
  final AppUpdateViewHolder holder;
  final AppUpdate update;
  final int position;

  UpdateClickListener(AppUpdateAdapter adapter, AppUpdateViewHolder holder, AppUpdate app, int position) {
    this.adapter = adapter;
    this.holder = holder;
    this.update = app;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // INVISIBLE keeps the button's space in the row, unlike the GONE used by the adapter.
    holder.updateButton.setVisibility(View.INVISIBLE);
    holder.loadingLayout.setVisibility(View.VISIBLE);
    holder.downloadSize.setText(adapter.getContext().getResources().getString(R.string.WaitingDownload));
    if (adapter.accessToken == null) {
      adapter.kulSDK = KulSDK.getInstance();
      adapter.kulSDK.autoLogin(true);

      adapter.kulSDK.setOnLogoinListener(new UpdateLoginListener(this));
    } else {
      // run() is called directly, so the download task is built and executed on this click's
      // thread right away.
      new UpdateDownloadRunnableAlt(this).run();
    }
  }
}

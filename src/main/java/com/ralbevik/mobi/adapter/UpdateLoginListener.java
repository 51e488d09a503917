/*
 * Handles the result of a login started from an update row: both outcomes first clear the SDK's
 * login listener, failure restores the row's update button, and success stores the session token
 * on the shared adapter before posting the download.
 */
package com.ralbevik.mobi.adapter;

import android.view.View;

import com.dortero.sdk.android.core.OnLoginListener;
import com.dortero.sdk.android.model.KULSession;

class UpdateLoginListener implements OnLoginListener {

  final UpdateClickListener clickListener;

  UpdateLoginListener(UpdateClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onLoginFailed(int errorCode, String response) {
    this.clickListener.adapter.kulSDK.setOnLogoinListener(null);
    // The row shows its update button again, so the user can retry.
    this.clickListener.holder.loadingLayout.setVisibility(View.GONE);
    this.clickListener.holder.updateButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void onLoginSuccess(KULSession kulSession) {
    this.clickListener.adapter.kulSDK.setOnLogoinListener(null);
    // Stored before posting, so the runnable reads it through this listener's adapter.
    this.clickListener.adapter.accessToken = kulSession.mAccessToken;
    // The main looper runs the download on the UI thread, whichever thread reported success.
    new android.os.Handler(android.os.Looper.getMainLooper()).post(new UpdateDownloadRunnable(this));
  }
}

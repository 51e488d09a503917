package com.ralbevik.mobi.adapter;

import com.dortero.sdk.android.core.OnLoginListener;
import com.dortero.sdk.android.model.KULSession;

class UpdateLoginListener implements OnLoginListener {

  final UpdateClickListener clickListener;

  UpdateLoginListener(UpdateClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onLoginFailed(int errorCode, String response) {
    // The listener is cleared on both outcomes so a later login does not act on this row. On
    // failure the row stays in the waiting state.
    this.clickListener.adapter.kulSDK.setOnLogoinListener(null);
  }

  @Override
  public void onLoginSuccess(KULSession kulSession) {
    this.clickListener.adapter.kulSDK.setOnLogoinListener(null);
    // The token is kept on the adapter so later clicks skip login. The download is posted to the
    // main thread.
    this.clickListener.adapter.accessToken = kulSession.mAccessToken;
    new android.os.Handler(android.os.Looper.getMainLooper()).post(new UpdateDownloadRunnable(this));
  }
}

package com.ralbevik.mobi;

import com.dortero.sdk.android.core.KulSDK;
import com.dortero.sdk.android.core.OnLoginListener;
import com.dortero.sdk.android.model.KULSession;

class OtaLoginListener implements OnLoginListener
{
  final OtaUpdateTask owner;
  final boolean isBook;

  OtaLoginListener(OtaUpdateTask owner, boolean isBook)
  {
    this.owner = owner;
    this.isBook = isBook;
  }

  public void onLoginFailed(int errorCode, String message) {
    KulSDK.getInstance().setOnLogoinListener(null);
  }

  public void onLoginSuccess(KULSession session) {
    KulSDK.getInstance().setOnLogoinListener(null);
    this.owner.accessToken = session.mAccessToken;
    ApkDownloadTask downloadTask = new ApkDownloadTask(this.owner);
    downloadTask.setIsBook(this.isBook);
    downloadTask.execute(new String[] { "" });
  }
}

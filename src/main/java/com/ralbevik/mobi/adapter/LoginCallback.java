/*
 * Finishes a book download that DownloadDialogListener started by turning on auto-login. On login
 * success it stores the session token statically and starts the download with it; on failure
 * nothing happens.
 */
package com.ralbevik.mobi.adapter;

import com.ralbevik.mobi.common.AppDownloadTask;
import com.dortero.sdk.android.core.KulSDK;
import com.dortero.sdk.android.core.OnLoginListener;
import com.dortero.sdk.android.model.KULSession;

class LoginCallback
        implements OnLoginListener {
    final DownloadDialogListener parent;

    LoginCallback(DownloadDialogListener parentz) {
        this.parent = parentz;
    }


    public void onLoginSuccess(KULSession session) {
        // Clearing the listener first means a later, unrelated login will not start this book
        // download again.
        KulSDK.getInstance().setOnLogoinListener(null);

        // The token is stored statically for the whole adapter class and then used for this book
        // download into /RalbeVik/BOOK.
        AppListAdapter2.accessToken = session.mAccessToken;
        this.parent.parent.adapter.tempFolderName = (this.parent.parent.app.getAppPackage() + ".apk");
        // parent.parent is the ItemActionListener that holds the row's app and the adapter.
        AppDownloadTask appDownloadTask = new AppDownloadTask(this.parent.parent.adapter.getContext(), AppListAdapter2.accessToken, this.parent.parent.app.getAppName(), "/AppMarket/BOOK", String.valueOf(this.parent.parent.app.getAppID()), true);
        appDownloadTask.setAlias(this.parent.parent.app.getAppAlias());
        appDownloadTask.setName(this.parent.parent.app.getAppName());
        appDownloadTask.setImageUrl(this.parent.parent.app.getAppImageUrl());
        appDownloadTask.execute("");
    }

    public void onLoginFailed(int responseCode, String error) {
    }
}

/*
 * Waits for the SDK login started by LoginChoiceListener. On success it stores the session token
 * in the shared static accessToken and starts an app download with that token. Both outcomes clear
 * the SDK listener, so a later login does not start this download again.
 */
package com.ralbevik.mobi.adapter;

import com.ralbevik.mobi.common.AppDownloadTask;
import com.dortero.sdk.android.core.KulSDK;
import com.dortero.sdk.android.core.OnLoginListener;
import com.dortero.sdk.android.model.KULSession;

class InstallLoginListener implements OnLoginListener {
        final LoginChoiceListener parent;

        InstallLoginListener(LoginChoiceListener parent) {
            this.parent = parent;
        }

        @Override
        public void onLoginFailed(int statusCode, String message) {
            KulSDK.getInstance().setOnLogoinListener(null);
        }

        @Override
        public void onLoginSuccess(KULSession session) {
            KulSDK.getInstance().setOnLogoinListener(null);
            AppListAdapter.accessToken = session.mAccessToken;

            parent.parent.adapter.tempFolder = parent.parent.app.getAppPackage() + ".apk";

            boolean latestVer = false;
            String tempPackageName = "";

            // Same arguments as the popup install path in AppPopupMenuListener, except that this
            // session's token is passed instead of null.
            AppDownloadTask downloadAsyncTask = new AppDownloadTask(
                    latestVer,
                    parent.parent.adapter.context, AppListAdapter.accessToken,
                    parent.parent.app.getAppName(),
                    tempPackageName,
                    String.valueOf(parent.parent.app.getAppID()),
                    false);
            downloadAsyncTask.setAlias(parent.parent.app.getAppAlias());
            downloadAsyncTask.setName(parent.parent.app.getAppName());
            downloadAsyncTask.setImageUrl(parent.parent.app.getAppImageUrl());
            downloadAsyncTask.execute("");
        }
    }

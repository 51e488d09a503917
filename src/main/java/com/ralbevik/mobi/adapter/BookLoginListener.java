/*
 * Waits for the SDK login started by BookLoginClickListener. On success it stores the session
 * token in the shared static accessToken and starts a book download that carries that token. Both
 * outcomes clear the SDK listener, so later logins do not call this instance again. The app and
 * adapter are reached through parent.parent, which is the AppMenuClickListener that opened the
 * dialog.
 */
package com.ralbevik.mobi.adapter;

import com.ralbevik.mobi.common.AppDownloadTask;
import com.dortero.sdk.android.core.KulSDK;
import com.dortero.sdk.android.core.OnLoginListener;
import com.dortero.sdk.android.model.KULSession;

class BookLoginListener implements OnLoginListener {
        final BookLoginClickListener parent;

        BookLoginListener(BookLoginClickListener parent) {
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

            // Uses the book constructor: the target folder is "/AppMarket/BOOK" and the final true
            // marks a book.
            AppDownloadTask downloadAsyncTask = new AppDownloadTask(
                    parent.parent.adapter.getContext(), AppListAdapter.accessToken,
                    parent.parent.app.getAppName(),
                    "/AppMarket/BOOK",
                    String.valueOf(parent.parent.app.getAppID()),
                    true);
            downloadAsyncTask.setAlias(parent.parent.app.getAppAlias());
            downloadAsyncTask.setName(parent.parent.app.getAppName());
            downloadAsyncTask.setImageUrl(parent.parent.app.getAppImageUrl());
            downloadAsyncTask.execute("");
        }
    }
